package com.ralnebex.redpacketsdk.utils;

import android.util.Log;

/**
 * The SDK's log: written only in debug mode (RedPacketManager.setDebugMode).
 */
public class LogUtil2 {

    public static boolean debug = false;

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message == null ? "null" : message);
        }
    }
}
