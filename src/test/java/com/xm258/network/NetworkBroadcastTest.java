package com.xm258.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.xm258.network.interfaces.INetworkListener;
import com.xm258.network.interfaces.ScreenWakeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkBroadcastTest {

    public static class Listener implements INetworkListener, ScreenWakeListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void connectedNetwork() {
            calls.add("connected");
        }

        @Override
        public void disConnectNetwork() {
            calls.add("disconnected");
        }

        @Override
        public void screenOn() {
            calls.add("screenOn");
        }

        @Override
        public void screenOff() {
            calls.add("screenOff");
        }
    }

    @Test
    public void connectivityChangesReachTheListenersOnceEach() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Listener listener = new Listener();
        NetworkManager.getInstance().register(listener);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // the system's broadcasts reach the receiver that the application registered
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(app, change);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(app, change);
        // the same state again tells no one
        broadcast(app, change);
        broadcast(app, new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(app, new Intent(Intent.ACTION_SCREEN_ON));

        NetworkManager.getInstance().unregister(listener);
        broadcast(app, new Intent(Intent.ACTION_SCREEN_OFF));

        assertEquals("[disconnected, connected, screenOff, screenOn]", listener.calls.toString());
    }

    private static void broadcast(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
