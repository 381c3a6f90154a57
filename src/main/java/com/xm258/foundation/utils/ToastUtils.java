package com.xm258.foundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short toast from any thread; an empty text shows nothing.
 */
public class ToastUtils {

    private static Handler handler;

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text) || AppContextHolder.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (ToastUtils.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        if (AppContextHolder.getContext() != null) {
            show(AppContextHolder.getContext().getString(resId));
        }
    }
}
