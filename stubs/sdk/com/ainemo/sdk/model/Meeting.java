package com.ainemo.sdk.model;

/**
 * STAND-IN for the video-meeting SDK, a device-side service that can't be had here: the meeting
 * a call went to.
 */
public class Meeting {
    public final String number;

    public Meeting(String number) {
        this.number = number;
    }
}
