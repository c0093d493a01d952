package com.dorlaria.beans.gen;

/**
 * A tag that can be put on a person. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpResourceTags {
}
