package com.xm258.foundation.utils;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels of the screen at hand.
 */
public class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
