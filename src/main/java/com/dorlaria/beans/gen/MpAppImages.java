package com.dorlaria.beans.gen;

/**
 * A screenshot of an app in the app shop. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpAppImages {
}
