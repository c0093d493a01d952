package com.dorlaria.plugin.beans.gen;

/**
 * A live-broadcast room as listed. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpLiveRoomV {
}
