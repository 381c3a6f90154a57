/*
 * Send-side network calls for red packets: id generation, sending, fetching a packet's detail, an
 * app payment order with a later status query, the two-step authorization, and a page-view record.
 * Each public method creates a new helper and a private callback, then fires one request. The
 * callback casts the raw result to the type it expects and forwards it to the SendListener from
 * BaseApi, unless isReleased reports true. logPageView attaches no callback, so its outcome is not
 * reported.
 */
package com.ralnebex.redpacketsdk.api.impl;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.api.BaseApi;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.helper.AliAppPayHelper;
import com.ralnebex.redpacketsdk.helper.AliAuthRequestHelper;
import com.ralnebex.redpacketsdk.helper.GenerateIdHelper;
import com.ralnebex.redpacketsdk.helper.PacketDetailHelper;
import com.ralnebex.redpacketsdk.helper.PayStatusHelper;
import com.ralnebex.redpacketsdk.helper.SendPacketHelper;
import com.ralnebex.redpacketsdk.helper.StatisticsHelper;
import com.ralnebex.redpacketsdk.helper.UploadAliAuthHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;
import com.ralnebex.redpacketsdk.utils.SettingsStore;
import com.ralnebex.redpacketsdk.utils.UrlManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendApi extends BaseApi<SendApi.SendListener> {

    /**
     * Builds the send form. Nickname and avatar fields go through valueOrPlaceholder, while
     * amount, message, pay password and bill ref are sent as given. The result is handled by
     * RecordCallback, so success reaches onRecordFetched as a String.
     */
    public void sendPacket(RedPacketInfo packetInfo) {
        LogUtil2.log("SendPacketParams", packetInfo.toString());
        SendPacketHelper sendPacketHelper = new SendPacketHelper();
        RecordCallback recordCallback = new RecordCallback();
        sendPacketHelper.setCallback(recordCallback);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ID", packetInfo.redPacketId);
        resultMap.put("Amount", packetInfo.moneyAmount);
        resultMap.put("Message", packetInfo.moneyGreeting);
        resultMap.put("PayPwd", packetInfo.payPassword);
        resultMap.put("Nickname", valueOrPlaceholder(packetInfo.fromNickName, true));
        resultMap.put("Avatar", valueOrPlaceholder(packetInfo.fromAvatarUrl, false));
        resultMap.put("BillRef", packetInfo.billRef);

        // chatType 1 adds a single recipient's fields. Type is sent only when redPacketType is
        // "const", so other types go without it. Here and in the group branch, redPacketType must
        // be non-null, since equals is called on it.
        if (packetInfo.chatType == 1) {
            resultMap.put("Recipient", packetInfo.toUserId);
            resultMap.put("RecipientNickname", valueOrPlaceholder(packetInfo.toNickName, true));
            resultMap.put("RecipientAvatar", valueOrPlaceholder(packetInfo.toAvatarUrl, false));
            if (packetInfo.redPacketType.equals("const")) {
                resultMap.put("Type", packetInfo.redPacketType);
            }
        } else {
            // Any other chatType posts group fields: GroupId, Count taken from totalCount (5
            // becomes "5"), and Type. A "member" type also adds the recipient's fields.
            resultMap.put("GroupId", packetInfo.groupId);
            resultMap.put("Count", packetInfo.totalCount + "");
            resultMap.put("Type", packetInfo.redPacketType);
            if (packetInfo.redPacketType.equals("member")) {
                resultMap.put("Recipient", packetInfo.toUserId);
                resultMap.put("RecipientNickname", valueOrPlaceholder(packetInfo.toNickName, true));
                resultMap.put("RecipientAvatar", valueOrPlaceholder(packetInfo.toAvatarUrl, false));
            }
        }
        sendPacketHelper.postForm("https://rp.api.example/api/hongbao/send", resultMap);
    }

    /**
     * Posts only the amount; AppPayCallback turns the result map into a trade number and order
     * info.
     */
    public void requestAppPay(String amount) {
        AliAppPayHelper appPayHelper = new AliAppPayHelper();
        AppPayCallback appPayCallback = new AppPayCallback();
        appPayHelper.setCallback(appPayCallback);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("Amount", amount);
        appPayHelper.postForm("https://rp.api.example/api/hongbao/alipay/rp/app-pay", resultMap);
    }

    public void confirmAuth(String authCode, String userId) {
        UploadAliAuthHelper helper = new UploadAliAuthHelper();
        AuthConfirmCallback callback = new AuthConfirmCallback();
        helper.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", authCode);

        // Volley allows 3 retries after a 10,000 ms first timeout. With the default multiplier of
        // 1, the timeouts run 10, 20, 40 and 80 seconds.
        helper.postWithPolicy("https://rp.api.example/api/hongbao/alipay/rp/auth-confirm",
                new DefaultRetryPolicy(10000,
                        3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT),
                params);
    }

    /**
     * UrlManager builds the URL from orderId, and PayStatusCallback judges the Integer result.
     */
    public void queryPayStatus(String orderId) {
        PayStatusHelper payStatusHelper = new PayStatusHelper();
        PayStatusCallback callback = new PayStatusCallback();
        payStatusHelper.setCallback(callback);
        payStatusHelper.get(UrlManager.getInstance().getPayStatusUrl(orderId));
    }

    public void requestAuth() {
        AliAuthRequestHelper authHelper = new AliAuthRequestHelper();
        AuthRequestCallback callback = new AuthRequestCallback();
        authHelper.setCallback(callback);
        authHelper.get("https://rp.api.example/api/hongbao/alipay/rp/auth-request");
    }

    /**
     * Fetches a packet's detail. SendResultCallback expects a RedPacketInfo and reports it through
     * onSendSuccess.
     */
    public void fetchRecord(String packetId) {
        PacketDetailHelper detailHelper = new PacketDetailHelper();
        SendResultCallback callback = new SendResultCallback();
        detailHelper.setCallback(callback);
        detailHelper.get(UrlManager.getInstance().getPacketDetailUrl(packetId));
    }

    public void generateId() {
        GenerateIdHelper generateIDHelper = new GenerateIdHelper();
        GenerateIdCallback callback = new GenerateIdCallback();
        generateIDHelper.setCallback(callback);
        // Form post with no parameters; the String result reaches onIdGenerated.
        generateIDHelper.postForm("https://rp.api.example/api/hongbao/generate-id", null);
    }

    /**
     * JSON body for a fixed page-view event on the send page, with the timestamp as a string and
     * the stored device id. A JSONException is only printed, and the body is sent anyway.
     */
    public void logPageView() {
        StatisticsHelper helper = new StatisticsHelper();
        JSONObject dataBody = new JSONObject();
        try {
            dataBody.put("name", "page.view");
            dataBody.put("url", "page.send_red_packet");
            dataBody.put("timestamp", System.currentTimeMillis() + "");
            dataBody.put("device-id", SettingsStore.getInstance().getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.postJson("https://rp.api.example/log", dataBody);
    }

    /**
     * A null or empty nickname becomes "[unknown]", and a null or empty avatar becomes "none";
     * non-empty values pass unchanged. Example: ("", true) gives "[unknown]", and (null, false)
     * gives "none".
     */
    private String valueOrPlaceholder(String value, boolean isNickname) {
        if (isNickname) {
            if (TextUtils.isEmpty(value)) {
                value = "[unknown]";
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                value = "none";
            }
        }
        return value;
    }

    /**
     * Used by sendPacket. The result must be a String, or the cast throws ClassCastException.
     */
    private class RecordCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverRecord((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onRecordError(errCode, err);
            }
        }

        public void deliverRecord(String record) {
            if (!isReleased()) {
                listener.onRecordFetched(record);
            }
        }
    }

    /**
     * Used by fetchRecord; it expects a RedPacketInfo result.
     */
    private class SendResultCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverResult((RedPacketInfo) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onSendError(errCode, err);
            }
        }

        public void deliverResult(RedPacketInfo result) {
            if (!isReleased()) {
                listener.onSendSuccess(result);
            }
        }
    }

    private class GenerateIdCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverId((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onGenerateIdError(errCode, err);
            }
        }

        public void deliverId(String result) {
            if (!isReleased()) {
                listener.onIdGenerated(result);
            }
        }
    }

    /**
     * The confirm result text is discarded, because onAuthConfirmed takes no data.
     */
    private class AuthConfirmCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverAuthConfirm((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onAuthConfirmError(errCode, err);
            }
        }

        public void deliverAuthConfirm(String result) {
            if (!isReleased()) {
                listener.onAuthConfirmed();
            }
        }
    }

    private class AuthRequestCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverAuthRequest((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onAuthRequestError(errCode, err);
            }
        }

        public void deliverAuthRequest(String result) {
            if (!isReleased()) {
                listener.onAuthRequested(result);
            }
        }
    }

    /**
     * The result must be a HashMap itself, not just any Map. tradeNo and orderInfo are read from
     * it, and a missing key yields null. The trade number goes to the orderId parameter of
     * onAppPaySuccess.
     */
    private class AppPayCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverPayOrder((HashMap<String, String>) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onAppPayError(errCode, err);
            }
        }

        public void deliverPayOrder(HashMap<String, String> result) {
            if (!isReleased()) {
                String tradeNo = result.get("tradeNo");
                String orderInfo = result.get("orderInfo");
                listener.onAppPaySuccess(tradeNo, orderInfo);
            }
        }
    }

    private class PayStatusCallback implements ResultCallback {

        @Override
        public void onResult(Object result) {
            deliverPayStatus((Integer) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onPayStatusError(errCode, err);
            }
        }

        /**
         * Only status 1 counts as paid and is passed to onPayConfirmed. Any other value goes to
         * onPayStatusError, with the number as the code and a fixed message; for example, 0 gives
         * code "0". A null result throws NullPointerException when it is unboxed for the
         * comparison.
         */
        public void deliverPayStatus(Integer result) {
            if (!isReleased()) {
                if (result == 1) {
                    listener.onPayConfirmed(result);
                } else {
                    listener.onPayStatusError(String.valueOf(result), "未支付或支付失败");
                }
            }
        }
    }

    /**
     * Each request has a success method here and an error method taking a code and a message.
     */
    public interface SendListener {
        void onSendSuccess(RedPacketInfo packetInfo);

        void onSendError(String errCode, String err);

        void onIdGenerated(String packetId);

        void onGenerateIdError(String errCode, String err);

        void onRecordFetched(String record);

        void onRecordError(String errCode, String err);

        void onAppPaySuccess(String orderId, String orderInfo);

        void onAppPayError(String errCode, String err);

        void onPayConfirmed(int i);

        void onPayStatusError(String errCode, String err);

        void onAuthRequested(String authUrl);

        void onAuthRequestError(String errCode, String err);

        void onAuthConfirmed();

        void onAuthConfirmError(String errCode, String err);
    }
}
