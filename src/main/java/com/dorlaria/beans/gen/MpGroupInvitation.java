package com.dorlaria.beans.gen;

/**
 * An invitation or request to join a group. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpGroupInvitation {
}
