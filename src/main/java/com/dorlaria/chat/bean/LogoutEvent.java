package com.dorlaria.chat.bean;

/**
 * Posted on EventBus when the user leaves the app; open screens close on it.
 */
public class LogoutEvent {
}
