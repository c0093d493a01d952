package com.dorlaria.beans.gen;

/**
 * A user's preference value. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpUserPreferences {
}
