package com.dorlaria.beans.gen;

/**
 * A user comment on an app. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpAppCommentsV {
}
