package com.dorlaria.beans.gen;

/**
 * A user's settings for one chat group. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpGroupPreference {
}
