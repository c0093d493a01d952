package com.dorlaria.beans.gen;

/**
 * The mailbox bound to a user.
 */
public class MpMailBind {
    public String mailAddress;
    public String password;
}
