package com.ainemo.sdk.model;

/**
 * STAND-IN for the video-meeting SDK, a device-side service that can't be had here: how a call
 * ended.
 */
public class Result {
    public final boolean success;

    public Result(boolean success) {
        this.success = success;
    }
}
