package com.dorlaria.beans.gen;

/**
 * A tag that the app shop sorts apps by. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpAppTypes {
}
