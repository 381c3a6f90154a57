package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.bean.OnlineState;

/**
 * Listeners of the IM connection and login (SocketClient, IMStatusManager, IMHeartbeatManager and IMModel
 * call them by name through notifyAllOnMainThread).
 */
public interface IMStatus {

    interface SocketConnectListener {
        void onSocketConnecting();

        void onConnectSuccess();
    }

    interface IMNetConnectionListener {
        void onNetError();

        void netConnect();

        void netDisconnect();
    }

    interface IMConnectStateListener {
        void onDataReceiving();

        void onDataReceiveComplete();
    }

    interface IMLoginStateListener {
        void loginSuccess();

        void loginError(Integer code);

        void loginDown(String reason);

        void onUserPcStatus(OnlineState onlineState);
    }

    interface PacketSendTimeOutListener {
        void onHeartPackTimeOut();
    }

    interface IMUIConnectionListener {
        void onStateChanged(String status);

        void onDataProcessed();
    }
}
