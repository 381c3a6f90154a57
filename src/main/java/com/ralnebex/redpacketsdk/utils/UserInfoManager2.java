package com.ralnebex.redpacketsdk.utils;

import com.ralnebex.redpacketsdk.bean.TokenData;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in red-packet user: the headers that authorise the SDK's requests (its token and device), and
 * the IM account that the YTX auth method hands the token server.
 */
public class UserInfoManager2 {

    private static final UserInfoManager2 instance = new UserInfoManager2();

    private TokenData tokenData = new TokenData();

    public static UserInfoManager2 getInstance() {
        return instance;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", SettingsStore.getInstance().getToken());
        headers.put("device-id", SettingsStore.getInstance().getDeviceId());
        headers.put("version", "1");
        return headers;
    }

    public String getUserId() {
        return SettingsStore.getInstance().getUserId();
    }

    public TokenData getTokenData() {
        return tokenData;
    }

    public void setTokenData(TokenData tokenData) {
        this.tokenData = tokenData == null ? new TokenData() : tokenData;
    }
}
