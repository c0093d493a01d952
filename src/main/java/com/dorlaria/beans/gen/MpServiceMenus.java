package com.dorlaria.beans.gen;

/**
 * A menu entry of a public number. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpServiceMenus {
}
