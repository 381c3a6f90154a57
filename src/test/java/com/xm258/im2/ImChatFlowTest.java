package com.xm258.im2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm258.JobTestSupport;
import com.xm258.im2.IMModel;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.core.IMDispatcher;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMHeartbeatManager;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServers;

/**
 * The IM packets as IMDispatcher hands them on: an answer ends its request's wait, a request nobody
 * answers times out, and a chat message the server pushes is stored and shown in its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatFlowTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void logIn() {
        // An earlier test's login may have left the IM connected to the stand-in server (which would answer
        // the "silent" request): start from the IM as the app's logout leaves it.
        IMModel.destroy();
        User me = new User();
        me.setId("1001");
        me.setCompanyId("1");
        UserManager.getInstance().updateSpForLoginUser(me);
        IMDispatcher.getInstance().setUp();
    }

    @After
    public void tearDown() {
        IMModel.destroy();
        UserManager.getInstance().clearLoginUser();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private MessagePacketListener listener(final String name, long timeout) {
        return new MessagePacketListener(timeout) {
            @Override
            public void onPackTimeout() {
                events.add(name + " timeout");
            }

            @Override
            public void onPackSuccess() {
                events.add(name + " success");
            }
        };
    }

    @Test
    public void anAnswerEndsTheWaitAndASilentRequestTimesOut() throws Exception {
        MessagePack answered = new MessagePack();
        answered.setFlag((byte) 3);
        answered.setCode((byte) 1);
        MessagePack silent = new MessagePack();
        silent.setFlag((byte) 3);
        silent.setCode((byte) 1);
        IMDispatcher.getInstance().sendPack(false, answered, listener("a", 5000));
        IMDispatcher.getInstance().sendPack(false, silent, listener("b", 50));
        assertTrue(answered.getMessageId() != silent.getMessageId());

        MessagePack answer = new MessagePack();
        answer.setFlag((byte) 3);
        answer.setCode((byte) 1);
        answer.setAck((byte) 1);
        answer.setMessageId(answered.getMessageId());
        IMDispatcher.getInstance().dispatchPack(answer);
        IMDispatcher.getInstance().dispatchPack(answer);
        Thread.sleep(300);
        assertEquals(1, events.stream().filter("a success"::equals).count());
        assertTrue(events.contains("b timeout"));
        assertTrue(!events.contains("a timeout"));
    }

    public void onRecNewMsg(ChatMessage message) {
        events.add("message " + message.getMsgId());
    }

    @Test
    public void aPushedMessageIsStoredInItsConversation() throws Exception {
        IMChatManager.getInstance().register(this);
        String json = "{\"msgId\":\"m1\",\"messageCode\":1,\"from\":\"2002\",\"to\":\"1001\",\"type\":5,\"readState\":0,"
                + "\"timestamp\":" + System.currentTimeMillis() + ",\"content\":\"{\\\"text\\\":\\\"你好\\\"}\"}";
        MessagePack push = new MessagePack();
        push.setFlag((byte) 6);
        push.setCode((byte) 1);
        push.setData(json.getBytes(StandardCharsets.UTF_8));
        IMDispatcher.getInstance().dispatchPack(push);
        waitFor("message m1");
        assertTrue(events.contains("message m1"));
        DBSession session = IMChatManager.getInstance().getSessionManager().getConversation("2002");
        assertNotNull(session);
        assertEquals("你好", session.getDescribe());
        assertEquals(Integer.valueOf(1), session.getBadge());
        assertEquals(1L, IMChatManager.getInstance().getSessionManager().getUnReadCount("2002"));
    }

    @Test
    public void aHeartbeatAnsweredOnItsRetryKeepsTheHeartbeatGoing() throws Exception {
        // nobody logged in yet: a heartbeat that goes out now, with the IM not connected, gets no answer
        UserManager.getInstance().clearLoginUser();
        IMHeartbeatManager heartbeat = IMHeartbeatManager.getInstance();
        Map<Integer, ?> waiting = ReflectionHelpers.getField(IMDispatcher.getInstance(), "waiting");
        heartbeat.sendHeart();
        JobTestSupport.await("heartbeat sent", () -> !waiting.isEmpty());
        Integer lost = waiting.keySet().iterator().next();
        // the user logs in and the IM connects; the heartbeat times out and its retry is answered
        User admin = JobTestSupport.login();
        JobTestSupport.await("IM login", () -> StubServers.im().onlineUsers().contains(admin.getId()));
        JobTestSupport.await("heartbeat timeout", 20000, () -> !waiting.containsKey(lost));
        Thread.sleep(500);
        assertEquals(0, (int) ReflectionHelpers.getField(heartbeat, "reSendCount"));
        android.os.Handler work = ReflectionHelpers.getField(heartbeat, "mWorkHandler");
        assertTrue("no next heartbeat", work.hasMessages(0x11));
        JobTestSupport.logout();
    }
}
