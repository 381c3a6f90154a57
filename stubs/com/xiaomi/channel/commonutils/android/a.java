// Stand-in for the Xiaomi push SDK's app-state helper (the SDK can't be had here); keeps the SDK's
// one-letter names, since no caller gives readable ones. It reports no state flags.
package com.xiaomi.channel.commonutils.android;

import android.content.Context;

public class a {
    public static a c(Context context, String packageName) {
        return new a();
    }

    /** The base connection flags of the app: none here. */
    public int a() {
        return 0;
    }
}
