package com.dorlaria.plugin.beans.gen;

/**
 * A meeting room that a meeting can be held in.
 */
public class MpMeetingroom {
    public long roomId;
    public String roomName;
}
