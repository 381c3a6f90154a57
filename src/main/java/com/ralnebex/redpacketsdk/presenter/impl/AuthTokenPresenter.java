package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.AuthTokenContract;
import com.ralnebex.redpacketsdk.helper.TokenHelper;
import com.ralnebex.redpacketsdk.utils.UrlManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a red-packet token (TokenHelper stores its expiry) and hands it to the callback, unless the
 * presenter was destroyed meanwhile.
 */
public class AuthTokenPresenter {

    private AuthTokenContract.Callback callback;
    private boolean destroyed;

    public AuthTokenPresenter setCallback(AuthTokenContract.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void requestToken(TokenData data) {
        TokenHelper helper = new TokenHelper();
        helper.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(String token) {
                if (!destroyed && callback != null) {
                    callback.onTokenSuccess(token);
                }
            }

            @Override
            public void onError(String errCode, String err) {
                if (!destroyed && callback != null) {
                    callback.onTokenError(errCode, err);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("auth_method", data.authMethod == null ? "" : data.authMethod);
        params.put("im_user_name", data.imUserName == null ? "" : data.imUserName);
        params.put("im_user_password", data.imUserPassword == null ? "" : data.imUserPassword);
        params.put("user_id", data.ytxUserId != null ? data.ytxUserId : (data.userId == null ? "" : data.userId));
        helper.postForm(UrlManager.BASE_URL + "/api/auth/token", params);
    }
}
