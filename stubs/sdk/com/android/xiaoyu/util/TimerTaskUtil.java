package com.android.xiaoyu.util;

import android.content.Context;

/**
 * STAND-IN for the video-meeting SDK's wrapper, a device-side service that can't be had here. It
 * would time out a call that does not connect; the stand-in's calls connect at once, so there is
 * nothing to time.
 */
public class TimerTaskUtil {

    public static void startTimer(Context context, long millis) {
    }
}
