package com.xm258.network;

import com.telnozo.utils.NetworkUtils2;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.network.interfaces.INetworkListener;
import com.xm258.network.interfaces.ScreenWakeListener;

/**
 * Tells its observers when the network comes and goes (INetworkListener) and when the screen
 * wakes or sleeps (ScreenWakeListener); NetworkBroadcast hands it the system's broadcasts. A
 * connectivity broadcast that does not change the state tells no one.
 */
public class NetworkManager extends BaseManager {

    private static NetworkManager instance;

    private Boolean connected;

    private NetworkManager() {
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void onConnectivityChange() {
        boolean now = NetworkUtils2.isNetworkAvailable(AppContextHolder.getContext());
        if (connected != null && connected == now) {
            return;
        }
        boolean first = connected == null;
        connected = now;
        if (now && !first) {
            notifyAllOnMainThread(INetworkListener.CONNECT_NETWORK);
        } else if (!now) {
            notifyAllOnMainThread(INetworkListener.DIS_CONNECT_NETWORK);
        }
    }

    public void onScreenOn() {
        notifyAllOnMainThread(ScreenWakeListener.SCREEN_ON);
    }

    public void onScreenOff() {
        notifyAllOnMainThread(ScreenWakeListener.SCREEN_OFF);
    }
}
