package com.xm258.im2.utils.push;

import android.content.Context;
import android.text.TextUtils;

import com.telnozo.utils.NetworkUtils2;

/**
 * Registers this device for the pushes that the IM server sends while the app is offline. No vendor push
 * service is on this machine, so the device's own id is the push token that IMPushDevicePack hands the
 * server after login.
 */
public class PushUtils {

    public static void init(Context context) {
        if (TextUtils.isEmpty(com.xm258.im2.utils.PushUtils.getToken())) {
            com.xm258.im2.utils.PushUtils.saveToken(NetworkUtils2.getDeviceId(context));
        }
    }
}
