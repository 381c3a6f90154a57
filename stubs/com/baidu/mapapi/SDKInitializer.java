/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. The stand-in needs no key or engine, so initialize() only takes note.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
