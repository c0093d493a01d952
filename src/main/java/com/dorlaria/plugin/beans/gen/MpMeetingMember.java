package com.dorlaria.plugin.beans.gen;

/**
 * A member of a meeting. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpMeetingMember {
}
