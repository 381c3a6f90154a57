// Stand-in for the Xiaomi push SDK's logger (the SDK can't be had here); keeps the SDK's one-letter names.
package com.xiaomi.channel.commonutils.b;

import android.util.Log;

public class c {
    public static void a(String message, Throwable error) {
        Log.e("xmpush", message, error);
    }
}
