package com.dorlaria.beans.gen;

/**
 * An employee joined with the user behind it. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpEmployeeUserV {
}
