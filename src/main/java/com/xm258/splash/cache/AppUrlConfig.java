/*
 * Static accessors over SharedPreferences for the splash image's remote URL and local path, kept
 * per logged-in user, plus two read-only values from a shared "star" file. Each call reopens the
 * preferences, so it follows whoever is logged in at that moment.
 */
package com.xm258.splash.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm258.application.ShaoziApplication;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;

public class AppUrlConfig {
    public static UserManager getUserManager() {
        return UserManager.getInstance();
    }

    public static User getCurrentUser() {
        return getUserManager().getLoginUser();
    }

    public static SharedPreferences getPreferences() {
        User user = getCurrentUser();
        String key = "";
        if (user != null) {
            // For example, company 7 and user 42 use the file "7_42"; with no user the name stays
            // empty, so all signed-out calls share one file.
            key = user.getCompanyId() + "_" + user.getId();
        }
        Context context = ShaoziApplication.getInstance();
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences;
    }

    public static void setHttpUrl(String httpUrl) {
        getPreferences().edit().putString("key_http_url", httpUrl).apply();
    }

    public static void setLocalUrl(String localUrl) {
        getPreferences().edit().putString("key_local_url", localUrl).apply();
    }

    public static String getLocalUrl() {
        // Returns an empty string when unset, so callers test it with TextUtils.isEmpty.
        return getPreferences().getString("key_local_url", "");
    }

    public static String getHttpUrl() {
        return getPreferences().getString("key_http_url", "");
    }

    /**
     * 星星活动H5的url
     */
    public static String getStarContentUrl() {
        Context context = ShaoziApplication.getInstance();

        SharedPreferences preferences = context.getSharedPreferences("star", Context.MODE_PRIVATE);

        // Returns null when unset; StarDialogActivity then adds no click handler.
        return preferences.getString("star_content_url", null);
    }

    /**
     * 星星活动标题（跳转webView用）
     */
    public static String getStarTitle() {
        Context context = ShaoziApplication.getInstance();

        SharedPreferences preferences = context.getSharedPreferences("star", Context.MODE_PRIVATE);
        return preferences.getString("star_title", null);
    }

}
