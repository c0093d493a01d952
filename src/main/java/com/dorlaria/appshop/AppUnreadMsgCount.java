package com.dorlaria.appshop;

/**
 * The unread message count of one app. Gson fills it from the server's JSON; no field of it is
 * read here.
 */
public class AppUnreadMsgCount {
}
