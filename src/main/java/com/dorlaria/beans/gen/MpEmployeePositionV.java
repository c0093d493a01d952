package com.dorlaria.beans.gen;

/**
 * An employee's position in a department. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpEmployeePositionV {
}
