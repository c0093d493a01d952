package com.dorlaria.beans.gen;

/**
 * A department of an organisation. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpDepartments {
}
