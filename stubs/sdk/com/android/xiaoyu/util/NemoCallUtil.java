package com.android.xiaoyu.util;

import android.os.Handler;
import android.os.Looper;

import com.ainemo.sdk.model.Meeting;
import com.ainemo.sdk.model.Result;
import com.android.xiaoyu.nemointerface.MakeCallMeetingInterface;

/**
 * STAND-IN for the video-meeting SDK's wrapper, a device-side service that can't be had here. A
 * call is only noted (lastDialled) and logged, then reported done on the main thread; no video
 * room is joined.
 */
public class NemoCallUtil {

    /** the meeting number of the last call, null before any */
    public static volatile String lastDialled;

    public static void makeCall(final String number, String password, final MakeCallMeetingInterface callback) {
        lastDialled = number;
        System.out.println("[video stand-in] call to meeting " + number);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDoneCall(new Meeting(number), new Result(true));
            }
        });
    }
}
