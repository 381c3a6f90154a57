// Stand-in for the Xiaomi push SDK's service-side check (the SDK can't be had here): no push service
// runs on this machine, so no message is taken as one for it.
package com.xiaomi.push.service;

import android.content.Context;

import com.xiaomi.xmpush.thrift.af;

public class an {
    public static boolean a(Context context, af message) {
        return false;
    }
}
