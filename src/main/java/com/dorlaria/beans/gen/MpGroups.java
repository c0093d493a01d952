package com.dorlaria.beans.gen;

/**
 * A chat group. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpGroups {
}
