package com.dorlaria.beans.gen;

/**
 * A tag put on a person. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpTagAssign {
}
