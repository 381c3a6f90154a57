package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.SignTokenContract;
import com.ralnebex.redpacketsdk.helper.TokenHelper;
import com.ralnebex.redpacketsdk.utils.UrlManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a red-packet token (TokenHelper stores its expiry) and hands it to the callback, unless the
 * presenter was destroyed meanwhile.
 */
public class SignTokenPresenter {

    private SignTokenContract.Callback callback;
    private boolean destroyed;

    public SignTokenPresenter setCallback(SignTokenContract.Callback callback) {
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
        params.put("partner", data.partner == null ? "" : data.partner);
        params.put("user_id", data.userId == null ? "" : data.userId);
        params.put("timestamp", data.timestamp == null ? "" : data.timestamp);
        params.put("sign", data.sign == null ? "" : data.sign);
        params.put("sign_flag", data.signFlag == null ? "" : data.signFlag);
        helper.postForm(UrlManager.BASE_URL + "/api/sign/token", params);
    }
}
