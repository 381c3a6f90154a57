/*
 * Stand-in for MobSDK (com.mob), the host of ShareSDK, which can't be had here: it needs no key or
 * server, so init() only keeps the context.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
