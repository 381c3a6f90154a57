/*
 * Android helpers: a soft-keyboard watcher driven by decor-view layout passes, lookups of the
 * app's version code and name through the package manager, and show and hide calls on the input
 * method manager.
 */
package com.xm258.mail2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.xm258.application.ShaoziApplication;

/**
 * 设备相关工具类
 */
public class DeviceUtil {
    public static void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener
            listener) {

        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass normally differs and reports the initial
            // keyboard state.
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // The height the visible frame lacks against the full decor view, e.g. decor 2000
                // and visible 1200 gives 800.
                int keyboardHeight = height - displayHeight;
                // Only a change in that height reaches the listener, so repeated layout passes
                // with the keyboard unchanged stay silent.
                if (previousKeyboardHeight != keyboardHeight) {
                    // The keyboard counts as shown when the visible part is at most 80% of the
                    // view: 1200/2000 = 0.6 gives visible true, 1900/2000 = 0.95 gives false.
                    boolean hide = (double) displayHeight / height > 0.8;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * 获取应用的版本号
     */
    public static int getVersionCode() {

        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        try {
            String pkName = ShaoziApplication.getInstance().getApplicationContext().getPackageName();
            versionCode = ShaoziApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(pkName,
                    0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static String getVersionName() {

        // Stays null when the package lookup throws, so callers must handle a null name.
        String versionName = null;
        try {
            String pkName = ShaoziApplication.getInstance().getApplicationContext().getPackageName();
            versionName = ShaoziApplication.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static void hideSystemKeyBoard(Context context, View v) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses v's window token, so v has to be attached to a window for the hide request to
        // target it.
        imm.hideSoftInputFromWindow((v).getWindowToken(), 0);
    }

    public static void showSystemKeyBoard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }
}
