package com.ralnebex.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * What the SDK keeps between runs (shared preferences "rp_settings"): the auth method, the red-packet token,
 * its user and expiry, and the server's settings (greetings, limits, pictures).
 */
public class SettingsStore {

    private static SettingsStore instance;
    private final SharedPreferences preferences;
    private final String deviceId;

    private SettingsStore(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences("rp_settings", Context.MODE_PRIVATE);
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }

    public static void init(Context context) {
        instance = new SettingsStore(context);
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RedPacketManager.init must run first");
        }
        return instance;
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    public void clear() {
        String authMethod = getAuthMethod();
        preferences.edit().clear().apply();
        setAuthMethod(authMethod);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthMethod() {
        return get("auth_method");
    }

    public void setAuthMethod(String authMethod) {
        put("auth_method", authMethod);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    /**
     * When the token expires, in epoch milliseconds.
     */
    public long getTokenExpireTime() {
        return preferences.getLong("token_expire_time", 0L);
    }

    /**
     * @param validFor how long the token stays good from now, in milliseconds
     */
    public void setTokenExpireTime(long validFor) {
        preferences.edit().putLong("token_expire_time", System.currentTimeMillis() + validFor).apply();
    }

    public long getSettingsUpdateTime() {
        return preferences.getLong("settings_update_time", 0L);
    }

    public void setSettingsUpdateTime(long time) {
        preferences.edit().putLong("settings_update_time", time).apply();
    }

    public String getGreetings() {
        return get("greetings");
    }

    public void setGreetings(String greetings) {
        put("greetings", greetings);
    }

    public String getConstGreetings() {
        return get("const_greetings");
    }

    public void setConstGreetings(String greetings) {
        put("const_greetings", greetings);
    }

    public String getHbImageOpen() {
        return get("hb_image_open");
    }

    public void setHbImageOpen(String url) {
        put("hb_image_open", url);
    }

    public String getHbImageView() {
        return get("hb_image_view");
    }

    public void setHbImageView(String url) {
        put("hb_image_view", url);
    }

    public String getSingleHbQuota() {
        return get("single_hb_quota");
    }

    public void setSingleHbQuota(String quota) {
        put("single_hb_quota", quota);
    }

    public boolean isPasswordSet() {
        return preferences.getBoolean("password_set", false);
    }

    public void setPasswordSet(boolean set) {
        preferences.edit().putBoolean("password_set", set).apply();
    }

    public String getOwnerName() {
        return get("owner_name");
    }

    public void setOwnerName(String name) {
        put("owner_name", name);
    }

    public String getMinMoney() {
        return get("min_money");
    }

    public void setMinMoney(String money) {
        put("min_money", money);
    }

    public String getWithdrawMinMoney() {
        return get("withdraw_min_money");
    }

    public void setWithdrawMinMoney(String money) {
        put("withdraw_min_money", money);
    }

    public String getWithdrawMaxMoney() {
        return get("withdraw_max_money");
    }

    public void setWithdrawMaxMoney(String money) {
        put("withdraw_max_money", money);
    }

    public String getTransferMinMoney() {
        return get("transfer_min_money");
    }

    public void setTransferMinMoney(String money) {
        put("transfer_min_money", money);
    }

    public String getTransferMaxMoney() {
        return get("transfer_max_money");
    }

    public void setTransferMaxMoney(String money) {
        put("transfer_max_money", money);
    }

    public String getJdSingleRechargeMax() {
        return get("jd_single_recharge_max");
    }

    public void setJdSingleRechargeMax(String money) {
        put("jd_single_recharge_max", money);
    }

    public int getMaxCountForGroup() {
        return preferences.getInt("max_count_for_group", 0);
    }

    public void setMaxCountForGroup(int count) {
        preferences.edit().putInt("max_count_for_group", count).apply();
    }

    public String getInsuranceDes() {
        return get("insurance_des");
    }

    public void setInsuranceDes(String text) {
        put("insurance_des", text);
    }
}
