package com.dorlaria.beans.gen;

/**
 * A cover picture of the app shop. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpShopCover {
}
