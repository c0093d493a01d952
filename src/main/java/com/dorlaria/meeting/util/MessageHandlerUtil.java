package com.dorlaria.meeting.util;

import com.android.xiaoyu.nemointerface.MakeCallMeetingInterface;
import com.android.xiaoyu.util.NemoCallUtil;

public class MessageHandlerUtil {

    /**
     * Dials the meeting's video room through the video SDK; the SDK reports to onDoneCall.
     */
    public static void makeCallMeeting(String sourceMeetingId, String sourceMeetingPwd, MakeCallMeetingInterface callback) {
        NemoCallUtil.makeCall(sourceMeetingId, sourceMeetingPwd, callback);
    }
}
