/*
 * Pixel sizes from the context's display metrics.
 */
package com.dorlaria.utils;

import android.content.Context;

public class DimensionUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Pixel(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, not the truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
