package com.dorlaria.beans.gen;

/**
 * A post in the work circle. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpCircleMsgHis {
}
