package com.dorlaria.plugin.beans.gen;

/**
 * Who was present in a meeting room. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpMeetingPresentHis {
}
