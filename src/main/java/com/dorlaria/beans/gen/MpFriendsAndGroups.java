package com.dorlaria.beans.gen;

import java.io.Serializable;

/**
 * A friend or a group in the picker; it is handed back to the caller as an Intent extra.
 */
public class MpFriendsAndGroups implements Serializable {
    public String name;

    /** The picker's rows show this. */
    @Override
    public String toString() {
        return name;
    }
}
