package com.xm258.mail2.utils;

import android.content.Context;

import com.xm258.application.ShaoziApplication;

/**
 * The app's own small key-value settings (mail options, cached configuration), kept in one
 * Android preferences file.
 */
public class SharedPreferences {

    private static final String NAME = "mail2_settings";

    private static SharedPreferences instance;

    public static synchronized SharedPreferences getInstance() {
        if (instance == null) {
            instance = new SharedPreferences();
        }
        return instance;
    }

    private android.content.SharedPreferences prefs() {
        return ShaoziApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
