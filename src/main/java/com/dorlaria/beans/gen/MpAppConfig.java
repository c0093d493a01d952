package com.dorlaria.beans.gen;

/**
 * A configuration entry of an installed app. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpAppConfig {
}
