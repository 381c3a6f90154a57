package com.xm258.im2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.ralnebex.redpacketsdk.RedPacketManager;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.TokenCallback;
import com.ralnebex.redpacketsdk.TokenInitializer;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.utils.SettingsStore;

import android.os.Looper;

import com.xm258.JobTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet SDK's token rules: a stored token of the same user is used as it is; another user clears
 * the store and asks the host for a new signature; the host's error reaches the caller; after release the
 * host's late answer is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketManagerTest {

    private ResultCallback<TokenData> pending;
    private final List<String> events = new ArrayList<>();

    private final TokenInitializer initializer = new TokenInitializer() {
        @Override
        public RedPacketInfo initCurrentUserSync() {
            return new RedPacketInfo();
        }

        @Override
        public void initTokenData(ResultCallback<TokenData> callback) {
            pending = callback;
        }
    };

    private final TokenCallback callback = new TokenCallback() {
        @Override
        public void onTokenReady() {
            events.add("ready");
        }

        @Override
        public void onTokenError(String errorCode, String errorMsg) {
            events.add("error " + errorCode + " " + errorMsg);
        }

        @Override
        public void onTokenRefreshed() {
            events.add("refreshed");
        }
    };

    /** Logs out as the app does, once the screens' requests are answered. */
    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    @Test
    public void tokenIsReusedRefreshedForAnotherUserAndDroppedAfterRelease() {
        RedPacketManager manager = RedPacketManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "AUTH_METHOD_SIGN", initializer);
        SettingsStore store = SettingsStore.getInstance();
        store.setToken("t-1");
        store.setUserId("u1");
        store.setTokenExpireTime(60 * 60 * 1000L);
        store.setSettingsUpdateTime(System.currentTimeMillis());

        manager.checkToken("u1", callback);
        assertEquals("[ready]", events.toString());
        assertNull(pending);

        manager.checkToken("u2", callback);
        assertNotNull(pending);
        assertEquals("", store.getToken());
        pending.onError("E1", "no signature");
        assertEquals("error E1 no signature", events.get(events.size() - 1));

        pending = null;
        manager.checkToken("u2", callback);
        assertNotNull(pending);
        manager.release();
        int before = events.size();
        TokenData data = new TokenData();
        data.userId = "u2";
        pending.onResult(data);
        assertEquals(before, events.size());
        assertTrue(data.signFlag == null);
    }

    @Test
    public void theServersTokenIsStoredAndReady() throws Exception {
        StubServers.start();
        RedPacketManager manager = RedPacketManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "AUTH_METHOD_SIGN", initializer);
        SettingsStore.getInstance().clear();
        manager.checkToken("u9", callback);
        TokenData data = new TokenData();
        data.userId = "u9";
        data.partner = "p";
        data.sign = "s";
        pending.onResult(data);
        for (int i = 0; i < 200 && !events.contains("ready"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(events.contains("ready"));
        assertEquals("u9", SettingsStore.getInstance().getUserId());
        assertTrue(SettingsStore.getInstance().getToken().length() > 0);
        assertTrue(SettingsStore.getInstance().getTokenExpireTime() > System.currentTimeMillis());
    }
}
