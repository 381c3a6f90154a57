package com.ralnebex.redpacketui.f;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralnebex.redpacketsdk.RedPacketManager;
import com.ralnebex.redpacketsdk.SendCallback;
import com.ralnebex.redpacketsdk.TokenCallback;
import com.ralnebex.redpacketsdk.api.impl.ReceiveApi;
import com.ralnebex.redpacketsdk.api.impl.SendApi;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

import java.util.Map;

/**
 * The red-packet SDK's entry for the host's screens: send a red packet, open one, show
 * the user's records, and let go of the SDK's callbacks. Each call first makes sure of the red-packet token
 * (RedPacketManager.checkToken). Sending takes a payment, and no payment app is on this machine: the send
 * stops after the packet got its id, and says so.
 */
public class RedPacketUiManager {

    private static final RedPacketUiManager instance = new RedPacketUiManager();

    private SendApi sendApi;
    private ReceiveApi receiveApi;

    /**
     * What opening a red packet reports.
     */
    public interface OpenRedPacketCallback {
        void showLoading();

        void hideLoading();

        void onSuccess(String receiveAmount, String currentReceiverId, String redPacketId);

        void onError(String code, String message);
    }

    public static RedPacketUiManager getInstance() {
        return instance;
    }

    /**
     * Sends a red packet to a person (chatType 1) or a group (2).
     */
    public void sendRedPacket(final FragmentActivity activity, int chatType, final RedPacketInfo info, final SendCallback callback) {
        if (info == null) {
            return;
        }
        info.chatType = chatType;
        RedPacketManager.getInstance().setSendCallback(callback);
        RedPacketManager.getInstance().checkToken(info.fromUserId, new TokenCallback() {
            @Override
            public void onTokenReady() {
                sendApi = new SendApi();
                sendApi.setListener(new SendListenerAdapter() {
                    @Override
                    public void onIdGenerated(String packetId) {
                        info.redPacketId = packetId;
                        if (callback != null) {
                            callback.onGenerateRedPacketId(packetId);
                        }
                        show(activity, "红包需要支付，本机没有可用的支付方式");
                    }

                    @Override
                    public void onGenerateIdError(String errCode, String err) {
                        show(activity, err);
                    }
                });
                sendApi.generateId();
            }

            @Override
            public void onTokenError(String errorCode, String errorMsg) {
                show(activity, errorMsg);
            }

            @Override
            public void onTokenRefreshed() {
            }
        });
    }

    /**
     * Opens (receives) a red packet.
     */
    public void openRedPacket(final RedPacketInfo info, final FragmentActivity activity, final OpenRedPacketCallback callback) {
        if (info == null || callback == null) {
            return;
        }
        callback.showLoading();
        RedPacketManager.getInstance().checkToken(info.fromUserId, new TokenCallback() {
            @Override
            public void onTokenReady() {
                receiveApi = new ReceiveApi();
                receiveApi.setListener(new ReceiveListenerAdapter() {
                    @Override
                    public void onReceiveSuccess(Map<String, String> result) {
                        callback.hideLoading();
                        callback.onSuccess(result.get("MyAmount"), info.fromUserId, result.get("ID"));
                    }

                    @Override
                    public void onReceiveError(String errCode, String err) {
                        callback.hideLoading();
                        callback.onError(errCode, err);
                    }
                });
                receiveApi.receivePacket(info);
            }

            @Override
            public void onTokenError(String errorCode, String errorMsg) {
                callback.hideLoading();
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onTokenRefreshed() {
            }
        });
    }

    /**
     * The user's red-packet records are kept by the red-packet server's pages, which this machine does not
     * have: says so.
     */
    public void showRedPacketRecords(Activity activity) {
        show(activity, "红包记录暂不可用");
    }

    /**
     * Lets go of the callbacks of the screen that is closing.
     */
    public void release() {
        if (sendApi != null) {
            sendApi.release();
            sendApi = null;
        }
        if (receiveApi != null) {
            receiveApi.release();
            receiveApi = null;
        }
        RedPacketManager.getInstance().clearCallbacks();
    }

    private static void show(Activity activity, String text) {
        if (activity != null && text != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static class SendListenerAdapter implements SendApi.SendListener {
        @Override
        public void onSendSuccess(RedPacketInfo packetInfo) {
        }

        @Override
        public void onSendError(String errCode, String err) {
        }

        @Override
        public void onIdGenerated(String packetId) {
        }

        @Override
        public void onGenerateIdError(String errCode, String err) {
        }

        @Override
        public void onRecordFetched(String record) {
        }

        @Override
        public void onRecordError(String errCode, String err) {
        }

        @Override
        public void onAppPaySuccess(String orderId, String orderInfo) {
        }

        @Override
        public void onAppPayError(String errCode, String err) {
        }

        @Override
        public void onPayConfirmed(int i) {
        }

        @Override
        public void onPayStatusError(String errCode, String err) {
        }

        @Override
        public void onAuthRequested(String authUrl) {
        }

        @Override
        public void onAuthRequestError(String errCode, String err) {
        }

        @Override
        public void onAuthConfirmed() {
        }

        @Override
        public void onAuthConfirmError(String errCode, String err) {
        }
    }

    private static class ReceiveListenerAdapter implements ReceiveApi.ReceiveListener {
        @Override
        public void onReceiveSuccess(Map<String, String> result) {
        }

        @Override
        public void onReceiveError(String errCode, String err) {
        }

        @Override
        public void onAuthRequested(String authUrl) {
        }

        @Override
        public void onAuthRequestError(String errCode, String err) {
        }

        @Override
        public void onAuthConfirmed() {
        }

        @Override
        public void onAuthConfirmError(String errCode, String err) {
        }
    }
}
