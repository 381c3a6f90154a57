/*
 * Receive-side network calls: claiming a red packet, posting an event record, and a two-step
 * authorization in which requestAuth yields a URL and confirmAuth sends back the resulting code.
 * Each call builds a new helper, attaches a new private callback, and fires the request. The
 * callback casts the raw result and forwards it to the ReceiveListener held by BaseApi, unless
 * isReleased reports true. logEvent attaches no callback, so its outcome never reaches the
 * listener.
 */
package com.ralnebex.redpacketsdk.api.impl;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.api.BaseApi;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.helper.AliAuthRequestHelper;
import com.ralnebex.redpacketsdk.helper.ReceivePacketHelper;
import com.ralnebex.redpacketsdk.helper.StatisticsHelper;
import com.ralnebex.redpacketsdk.helper.UploadAliAuthHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveApi extends BaseApi<ReceiveApi.ReceiveListener> {

    /**
     * Posts ID, Nickname and Avatar as a form. A null or empty avatar URL is sent as "none", while
     * the nickname is passed as is. The result reaches onReceiveSuccess as a String map.
     */
    public void receivePacket(RedPacketInfo packetInfo) {
        ReceivePacketHelper receivePacketHelper = new ReceivePacketHelper();
        ReceiveCallback receiveCallback = new ReceiveCallback();
        receivePacketHelper.setCallback(receiveCallback);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ID", packetInfo.redPacketId);
        resultMap.put("Nickname", packetInfo.toNickName);
        resultMap.put("Avatar", TextUtils.isEmpty(packetInfo.toAvatarUrl) ? "none" : packetInfo.toAvatarUrl);
        receivePacketHelper.postForm("https://rp.api.example/api/hongbao/receive", resultMap);
    }

    /**
     * Builds a JSON body with the event name, the packet id, and the current epoch milliseconds as
     * a string. A JSONException is only printed, so the body may be sent without its later fields.
     */
    public void logEvent(String event, String rpId) {
        StatisticsHelper helper = new StatisticsHelper();
        JSONObject dataBody = new JSONObject();
        try {
            dataBody.put("name", event);
            dataBody.put("rpid", rpId);
            dataBody.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.postJson("https://rp.api.example/log", dataBody);
    }

    public void confirmAuth(String authCode, String userId) {
        UploadAliAuthHelper helper = new UploadAliAuthHelper();
        AuthConfirmCallback callback = new AuthConfirmCallback();
        helper.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", authCode);

        // Volley retry policy: a 10,000 ms first timeout, up to 3 retries, and the default backoff
        // multiplier of 1. Each retry adds the current timeout to itself, so attempts wait 10, 20,
        // 40 and then 80 seconds, with at most 4 attempts.
        helper.postWithPolicy("https://rp.api.example/api/hongbao/alipay/rp/auth-confirm",
                new DefaultRetryPolicy(
                        10000,
                        3
                        , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT),
                params);
    }

    /**
     * GET request whose String result is passed to onAuthRequested as the authorization URL.
     */
    public void requestAuth() {
        AliAuthRequestHelper authHelper = new AliAuthRequestHelper();
        AuthRequestCallback callback = new AuthRequestCallback();
        authHelper.setCallback(callback);
        authHelper.get("https://rp.api.example/api/hongbao/alipay/rp/auth-request");
    }

    /**
     * A result that is not a Map throws ClassCastException at the cast; its key and value types
     * are not checked.
     */
    private class ReceiveCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverReceive((Map<String, String>) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onReceiveError(errCode, err);
            }
        }

        public void deliverReceive(Map<String, String> result) {
            if (!isReleased()) {
                listener.onReceiveSuccess(result);
            }
        }
    }

    public interface ReceiveListener {
        void onReceiveSuccess(Map<String, String> result);

        void onReceiveError(String errCode, String err);

        void onAuthRequested(String authUrl);

        void onAuthRequestError(String errCode, String err);

        void onAuthConfirmed();

        void onAuthConfirmError(String errCode, String err);
    }

    /**
     * The confirm result text is discarded, because onAuthConfirmed carries no data.
     */
    private class AuthConfirmCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverConfirm((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onAuthConfirmError(errCode, err);
            }
        }

        public void deliverConfirm(String result) {
            if (!isReleased()) {
                listener.onAuthConfirmed();
            }
        }
    }

    private class AuthRequestCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            handleAuthRequest((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onAuthRequestError(errCode, err);
            }
        }

        public void handleAuthRequest(String result) {
            if (!isReleased()) {
                listener.onAuthRequested(result);
            }
        }
    }
}
