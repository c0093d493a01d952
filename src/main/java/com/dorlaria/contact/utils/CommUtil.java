package com.dorlaria.contact.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class CommUtil {

    /**
     * Shows the soft keyboard, or hides it when it shows.
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
