package com.dorlaria.beans.gen;

/**
 * A gift that points buy. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpGifts {
}
