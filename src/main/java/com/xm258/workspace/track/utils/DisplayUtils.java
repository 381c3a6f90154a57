/*
 * Pixel helpers that give the screen height minus the status bar and convert dp to pixels with
 * rounding.
 */
package com.xm258.workspace.track.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int getContentHeight(Activity activity) {
        int contentHeight, statusBarHeight = 0;
        // 获取手机屏幕的宽高参数
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Looks up the platform's status_bar_height dimension. A result of 0 means it was not
        // found, so the status-bar height stays 0 and nothing is subtracted.
        int resourceId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        contentHeight = metric.heightPixels - statusBarHeight;
        return contentHeight;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
