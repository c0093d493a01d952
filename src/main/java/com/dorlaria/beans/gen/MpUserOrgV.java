package com.dorlaria.beans.gen;

/**
 * A user's membership of an organisation. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpUserOrgV {
}
