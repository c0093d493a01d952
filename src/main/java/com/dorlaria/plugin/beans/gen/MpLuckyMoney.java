package com.dorlaria.plugin.beans.gen;

/**
 * A lucky-money packet. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpLuckyMoney {
}
