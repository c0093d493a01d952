package com.dorlaria.beans.gen;

/**
 * A file stored on the platform. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpPhysicalFiles {
}
