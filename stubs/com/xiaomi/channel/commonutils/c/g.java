// Stand-in for the Xiaomi push SDK's network-state helper (the SDK can't be had here), over Android's
// ConnectivityManager; keeps the SDK's one-letter names, since no caller gives readable ones.
package com.xiaomi.channel.commonutils.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class g {
    /** Whether the active network is Wi-Fi. */
    public static boolean a(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether any network is connected. */
    public static boolean b(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
