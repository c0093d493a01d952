package com.dorlaria.plugin.beans.gen;

/**
 * The push-mail plugin's record of a bound mailbox. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpMailBind {
}
