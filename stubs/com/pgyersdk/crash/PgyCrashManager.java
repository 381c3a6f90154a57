/*
 * Stand-in for Pgyer's crash reporting (com.pgyersdk), a host service that can't be had here: there
 * is no crash server, so register() leaves crashes to the default handler (they show in the log).
 */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
