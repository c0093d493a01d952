/*
 * True for null or zero-length text; a lone space counts as text.
 */
package com.dorlaria.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
