package com.xm258.workspace.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.workspace.card.controller.activity.CardChatActivity;
import com.xm258.workspace.card.controller.activity.CardChatPermissionActivity;
import com.xm258.workspace.card.controller.activity.CardPermissionUserActivity;
import com.xm258.workspace.card.controller.activity.CardWCDetailActivity;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

/**
 * The gate that a leave message or a notice opens with a WeChat user's relation id: it loads the user from
 * the server and goes on to the user's detail, or for a leave message to the chat with that user; without
 * an id it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPermissionUserActivityTest {

    @Before
    public void logIn() {
        JobTestSupport.login();
    }

    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    private static long storeWeChatUser(String json) throws Exception {
        return JobTestSupport.postForId(CardUserInfo.getCardModuleName() + "/userdetail", json);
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
        long id = storeWeChatUser("{\"wechat_name\":\"李雷\",\"wechat_owner\":" + UserManager.getInstance().getUserId() + "}");
        Intent intent = new Intent().putExtra("idIntentKey", id);
        CardPermissionUserActivity gate = Robolectric.buildActivity(CardPermissionUserActivity.class, intent).setup().get();

        Intent next = nextStarted(gate);
        assertEquals(CardWCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李雷", ((WCBean) next.getSerializableExtra(CardWCDetailActivity.userBean)).getWechat_name());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aLeaveMessageOpensTheChatWithItsWeChatUser() throws Exception {
        long id = storeWeChatUser("{\"wechat_name\":\"韩梅梅\",\"wechat_id\":880001}");
        Intent intent = new Intent().putExtra("idIntentKey", id);
        CardChatPermissionActivity gate = Robolectric.buildActivity(CardChatPermissionActivity.class, intent).setup().get();

        Intent next = nextStarted(gate);
        assertEquals(CardChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("韩梅梅", next.getStringExtra(CardChatActivity.nameIntentKey));
        assertEquals(880001, next.getLongExtra(CardChatActivity.wechatIdIntentKey, 0));
        assertTrue(gate.isFinishing());

        // the chat opens on its layout and tells the server that it is open
        CardChatActivity chat = JobTestSupport.open(CardChatActivity.class, next);
        String status = java.net.URI.create(CardUserInfo.getCardModuleName()).getPath() + "/im/set";
        JobTestSupport.await("chat open", () -> !StubServers.http().received(status).isEmpty());
        assertEquals(1, StubServers.http().received(status).get(0).get("state").getAsInt());
        assertTrue(chat.findViewById(R.id.lv_chat).isShown());

        // a text sent from the chat takes the server's message id and shows as sent
        ((android.widget.EditText) chat.findViewById(R.id.chat_et_send)).setText("您好");
        chat.findViewById(R.id.chat_btn_send).performClick();
        String send = java.net.URI.create(CardUserInfo.getCardModuleName()).getPath() + "/im/send";
        JobTestSupport.await("sent", () -> !StubServers.http().received(send).isEmpty());
        JobTestSupport.settle();
        android.widget.ListAdapter rows = ((android.widget.ListView) chat.findViewById(R.id.lv_chat)).getAdapter();
        DBCardMessage sent = (DBCardMessage) rows.getItem(rows.getCount() - 1);
        assertEquals(0, sent.getStatus());
        assertTrue(sent.getMsgId(), sent.getMsgId().matches("\\d+"));

        // opened again, the chat shows the history that the server keeps
        chat.finish();
        CardChatActivity again = JobTestSupport.open(CardChatActivity.class, next);
        android.view.View history = again.findViewById(R.id.lv_chat);
        JobTestSupport.await("history", () -> {
            JobTestSupport.layout(history);
            return JobTestSupport.shows(history, "您好");
        });
    }

    @Test
    public void withoutAnIdItRefuses() {
        CardPermissionUserActivity gate = Robolectric.buildActivity(CardPermissionUserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isFinishing());
    }
}
