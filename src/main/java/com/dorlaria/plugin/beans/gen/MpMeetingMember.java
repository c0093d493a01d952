package com.dorlaria.plugin.beans.gen;

/**
 * A member of a meeting.
 */
public class MpMeetingMember {
    public String userName;
    public String avatar;
}
