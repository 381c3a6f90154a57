/*
 * Receives system broadcasts and forwards connectivity changes and screen on/off events to the
 * NetworkManager singleton, logging the screen events.
 */
package com.xm258.network.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.xm258.network.NetworkManager;
import com.telnozo.log.Logger;

public class NetworkBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
        String action = intent.getAction();
        // The three checks are independent, but an action can equal at most one of these
        // constants, so each broadcast triggers at most one handler.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkManager.getInstance().onConnectivityChange();
        }
        if (action.equals(Intent.ACTION_SCREEN_ON)){
            Logger.d(" 屏幕唤醒 ");
            NetworkManager.getInstance().onScreenOn();
        }

        if (action.equals(Intent.ACTION_SCREEN_OFF)){
            Logger.d(" 屏幕休眠 ");
            NetworkManager.getInstance().onScreenOff();
        }
    }
}
