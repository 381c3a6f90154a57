package com.xm258.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the phone's dialer or messages app.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static void jumpToCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpToMessage(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
