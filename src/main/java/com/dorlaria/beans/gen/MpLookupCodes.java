package com.dorlaria.beans.gen;

/**
 * An entry of a server-side code list. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpLookupCodes {
}
