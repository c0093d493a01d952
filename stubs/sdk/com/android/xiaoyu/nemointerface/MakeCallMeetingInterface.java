package com.android.xiaoyu.nemointerface;

import com.ainemo.sdk.model.Meeting;
import com.ainemo.sdk.model.Result;

/**
 * STAND-IN for the video-meeting SDK's wrapper, a device-side service that can't be had here:
 * told when a call is done.
 */
public interface MakeCallMeetingInterface {
    void onDoneCall(Meeting meeting, Result result);
}
