package com.dorlaria.beans.gen;

/**
 * A chat message as pushed by the platform. The screens here only pass lists of it along.
 */
public class MpMsgHis {
}
