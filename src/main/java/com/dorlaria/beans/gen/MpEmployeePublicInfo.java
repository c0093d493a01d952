package com.dorlaria.beans.gen;

/**
 * An item of an employee's public profile. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpEmployeePublicInfo {
}
