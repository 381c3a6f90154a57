package com.xm258.foundation.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and bar-view helpers of the screens: a transparent status bar drawn over by the
 * screen's own status_bar view, dimmed by an alpha, with dark or light icons.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static int getStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Gives the screen's status_bar view the height of the status bar that it stands under.
     */
    public static void fitStatusBarView(View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        int height = getStatusBarHeight(statusBar);
        if (params != null) {
            params.height = height;
            statusBar.setLayoutParams(params);
        } else {
            statusBar.setMinimumHeight(height);
        }
    }

    /**
     * Fits a search bar under the status bar: its status_bar child, where it has one, gets the bar's
     * height.
     */
    public static void setupSearchBar(View searchBar) {
        if (searchBar == null) {
            return;
        }
        int id = searchBar.getResources().getIdentifier("status_bar", "id", searchBar.getContext().getPackageName());
        fitStatusBarView(id != 0 ? searchBar.findViewById(id) : null);
    }

    public static void setStatusBarAlpha(Activity activity, int color, float alpha, boolean lightMode) {
        setStatusBarColor(activity.getWindow(), color, alpha, lightMode);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity.getWindow(), color, alpha / 255f, false);
    }

    /**
     * Lays the window under a translucent status bar of the colour dimmed by alpha (0 to 1), with
     * dark icons when lightMode is set.
     */
    public static void setStatusBarColor(Window window, int color, float alpha, boolean lightMode) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        int blended = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
        window.setStatusBarColor(blended);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
