package com.telnozo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A small named store of values kept on disk as JSON (first-run flags, the last app version).
 */
public class DiskCache {

    private static final Gson gson = new Gson();

    private final SharedPreferences sp;

    public DiskCache(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        sp.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * The value kept under the key, or null when there is none.
     */
    public <T> T get(String key, Class<T> type) {
        String json = sp.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
