package com.dorlaria.plugin.beans.gen;

import java.util.Date;

/**
 * A video meeting.
 */
public class MpMeetings {
    public String meetingId;
    /** the video service's meeting number and password */
    public String sourceMeetingId;
    public String sourceMeetingPwd;
    public String meetingSubject;
    public Date beginDate;
    /** minutes */
    public int duration;
    public String meetingRemark;
    public String meetingAddress;
}
