package com.dorlaria.plugin.beans.gen;

/**
 * A user's record of an installed patch. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpPatchUserHis {
}
