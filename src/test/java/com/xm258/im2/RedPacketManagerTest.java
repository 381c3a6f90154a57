package com.xm258.im2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.ralnebex.redpacketsdk.RedPacketManager;
import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.TokenCallback;
import com.ralnebex.redpacketsdk.TokenInitializer;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.utils.SettingsStore;


import com.xm258.JobTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet SDK's token rules: a stored token of the same user is used as it is; another user clears
 * the store and asks the host for a new signature; the host's error reaches the caller; after release the
 * host's late answer is dropped; a red packet sent from a chat gets its token from the app server's signature,
 * and tells the error when the app server is out of reach.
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
    public void aRedPacketSentFromAChatGetsTheServersSignedTokenAndItsIdThenAsksForPayment() {
        com.xm258.user.model.bean.User me = JobTestSupport.login();
        // as the app's data refresh after login does
        com.xm258.im2.model.socket.IMRedPackageManager.getInstance().setup();
        SettingsStore.getInstance().clear();
        // the chat menu's 红包 of a chat with user 2
        android.support.v4.app.FragmentActivity chat =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.xm258.im2.model.socket.IMRedPackageManager.getInstance().intentToSendRedPackView(chat, "2", 0);
        JobTestSupport.await("payment asked", () -> "红包需要支付，本机没有可用的支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(me.getId() + me.getId(), SettingsStore.getInstance().getUserId());
        assertTrue(SettingsStore.getInstance().getToken().length() > 0);
        assertEquals(1, StubServers.http().received("/rp/api/sign/token").size());
    }

    /** With the app server out of reach, the red packet sent from a chat tells that its signature was not had. */
    @Test
    public void aRedPacketSentFromAChatWithTheServerOutOfReachTellsTheError() {
        JobTestSupport.login();
        // as the app's data refresh after login does
        com.xm258.im2.model.socket.IMRedPackageManager.getInstance().setup();
        SettingsStore.getInstance().clear();
        // the network goes down
        StubServers.http().stop();
        android.support.v4.app.FragmentActivity chat =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.xm258.im2.model.socket.IMRedPackageManager.getInstance().intentToSendRedPackView(chat, "2", 0);
        JobTestSupport.await("error told", () -> ShadowToast.getTextOfLatestToast() != null);
    }
}
