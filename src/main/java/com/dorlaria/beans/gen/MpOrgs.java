package com.dorlaria.beans.gen;

/**
 * An organisation. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpOrgs {
}
