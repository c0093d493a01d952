package com.dorlaria.beans.gen;

/**
 * A withdrawal of points. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpWithdrawHis {
}
