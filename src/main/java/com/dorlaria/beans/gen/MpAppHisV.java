package com.dorlaria.beans.gen;

/**
 * An app or public number as the user has it. Gson fills it from the server's JSON.
 */
public class MpAppHisV {
    public long appId;
    public String appName;
}
