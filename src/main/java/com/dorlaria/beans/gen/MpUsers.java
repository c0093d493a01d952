package com.dorlaria.beans.gen;

/**
 * A platform user. Gson maps the server's keys onto these fields by name.
 */
public class MpUsers {
    public long userId;
    public String userName;
    public String avatar;
    public String mobile;
    public String signature;
}
