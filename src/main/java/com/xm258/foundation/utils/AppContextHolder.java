package com.xm258.foundation.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand (toasts, preferences, files).
 */
public class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
