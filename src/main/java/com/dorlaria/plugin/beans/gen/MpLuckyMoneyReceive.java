package com.dorlaria.plugin.beans.gen;

/**
 * A share of a lucky-money packet that someone took. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpLuckyMoneyReceive {
}
