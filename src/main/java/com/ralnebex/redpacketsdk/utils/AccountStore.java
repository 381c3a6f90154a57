package com.ralnebex.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM account (user name and password) that the EASEMOB auth method signs in with.
 */
public class AccountStore {

    private static final AccountStore instance = new AccountStore();
    private SharedPreferences preferences;

    public static AccountStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("rp_account", Context.MODE_PRIVATE);
    }

    private SharedPreferences preferences(Context context) {
        if (preferences == null) {
            init(context);
        }
        return preferences;
    }

    public String getUsername(Context context) {
        return preferences(context).getString("username", "");
    }

    public String getPassword(Context context) {
        return preferences(context).getString("password", "");
    }

    public void saveAccount(Context context, String username, String password) {
        preferences(context).edit().putString("username", username).putString("password", password).apply();
    }
}
