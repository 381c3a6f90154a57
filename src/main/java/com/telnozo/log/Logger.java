package com.telnozo.log;

import android.util.Log;

/**
 * The app's log: debug lines (d) and error lines (e) under one tag, switched off as a whole by
 * setEnabled(false) in a release build.
 */
public class Logger {

    private static final String TAG = "shaozi";

    private static volatile boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(Object message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(Object message) {
        if (enabled) {
            if (message instanceof Throwable) {
                Log.e(TAG, String.valueOf(message), (Throwable) message);
            } else {
                Log.e(TAG, String.valueOf(message));
            }
        }
    }
}
