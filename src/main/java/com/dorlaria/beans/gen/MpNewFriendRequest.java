package com.dorlaria.beans.gen;

/**
 * A pending friend request. Gson fills it from the server's JSON; no field of it is read here.
 */
public class MpNewFriendRequest {
}
