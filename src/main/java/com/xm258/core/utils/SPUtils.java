package com.xm258.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm258.foundation.utils.AppContextHolder;

/**
 * One shared-preferences file of the app, named by the caller; objects are kept as JSON.
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String name) {
        sp = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = sp.getString(key, null);
        return json == null ? null : JSONUtils.fromJson(json, type);
    }

    public void setObject(String key, Object value) {
        sp.edit().putString(key, JSONUtils.toJson(value)).apply();
    }

    /**
     * Keeps a Serializable object (a form draft map) as Base64 of its Java serialization, so it
     * reads back with its own value types. A value that can't be serialized is not kept.
     */
    public void saveObject(String key, Object value) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            sp.edit().putString(key, android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP)).apply();
        } catch (java.io.IOException e) {
            android.util.Log.e("SPUtils", "saveObject " + key + ": " + e);
        }
    }

    /**
     * What saveObject kept under key, or null when nothing (or nothing readable) is there.
     */
    public Object fetchObject(String key) {
        String data = sp.getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            java.io.ObjectInputStream in = new java.io.ObjectInputStream(
                    new java.io.ByteArrayInputStream(android.util.Base64.decode(data, android.util.Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            android.util.Log.e("SPUtils", "fetchObject " + key + ": " + e);
            return null;
        }
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
