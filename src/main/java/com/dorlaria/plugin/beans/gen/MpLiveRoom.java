package com.dorlaria.plugin.beans.gen;

/**
 * A live-broadcast room. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpLiveRoom {
}
