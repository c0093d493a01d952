package com.dorlaria.plugin.beans.gen;

/**
 * A hot-fix patch for an app version. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpPlatformPatchV {
}
