package com.dorlaria.beans.gen;

/**
 * A gift that was sent. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpGiftsSendHis {
}
