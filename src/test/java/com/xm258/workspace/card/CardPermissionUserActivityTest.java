package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.core.utils.JSONUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.workspace.card.controller.activity.CardChatActivity;
import com.xm258.workspace.card.controller.activity.CardChatPermissionActivity;
import com.xm258.workspace.card.controller.activity.CardPermissionUserActivity;
import com.xm258.workspace.card.controller.activity.CardWCDetailActivity;
import com.xm258.workspace.card.model.bean.WCBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServers;

/**
 * The gate that a leave message or a notice opens with a WeChat user's relation id: it loads the user from
 * the server and goes on to the user's detail; without an id it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPermissionUserActivityTest {

    private String base;

    @Before
    public void logIn() {
        StubServers.start();
        base = "http://127.0.0.1:" + System.getProperty(StubServers.HTTP_PORT);
        User user = JSONUtils.fromJson("{\"id\":\"7\",\"company_id\":\"3\",\"api_host\":\"" + base + "\",\"module_host\":{\"card\":\""
                + base + "/card\"},\"other_config\":{}}", User.class);
        UserManager.getInstance().updateSpForLoginUser(user);
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
        UserManager.getInstance().clearLoginUser();
    }

    private long storeWeChatUser(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/card/userdetail").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        long id = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        connection.disconnect();
        return id;
    }

    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void aStoredUserOpensItsDetail() throws Exception {
        long id = storeWeChatUser("{\"wechat_name\":\"李雷\",\"wechat_owner\":7}");
        Intent intent = new Intent().putExtra("idIntentKey", id);
        CardPermissionUserActivity gate = Robolectric.buildActivity(CardPermissionUserActivity.class, intent).setup().get();

        Intent next = nextStarted(gate);
        assertEquals(CardWCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李雷", ((WCBean) next.getSerializableExtra(CardWCDetailActivity.userBean)).getWechat_name());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aLeaveMessageOpensTheChatWithItsWeChatUser() throws Exception {
        long id = storeWeChatUser("{\"wechat_name\":\"韩梅梅\",\"wechat_id\":\"wx-han\"}");
        Intent intent = new Intent().putExtra("idIntentKey", id);
        CardChatPermissionActivity gate = Robolectric.buildActivity(CardChatPermissionActivity.class, intent).setup().get();

        Intent next = nextStarted(gate);
        assertEquals(CardChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("韩梅梅", next.getStringExtra(CardChatActivity.nameIntentKey));
        assertEquals("wx-han", next.getStringExtra(CardChatActivity.wechatIdIntentKey));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void withoutAnIdItRefuses() {
        CardPermissionUserActivity gate = Robolectric.buildActivity(CardPermissionUserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isFinishing());
    }
}
