package stubserver;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.common.http.HttpCallBack;
import com.xm258.im2.model.core.IMDispatcher;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.IMStatusManager;
import com.xm258.im2.model.socket.packet.IMMessagePack;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.socketclient.client.MsgCryptoCodec;
import com.xm258.socketclient.client.MsgDecompress;
import com.xm258.socketclient.client.MsgPackDecoder;
import com.xm258.socketclient.client.MsgPackEncoder;
import com.xm258.socketclient.client.SocketClient;
import com.xm258.socketclient.crypto.CryptoManager;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.bean.User;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's socket client (SocketClient, its codec and IMDispatcher) against the IM stand-in: after the
 * app logged in over HTTP, it logs in on the socket and sends a chat message, which reaches a second
 * client (the app's own codec on a second connection, logged in as another user).
 */
@RunWith(RobolectricTestRunner.class)
public class ImThroughStubTest {

    private EventLoopGroup loop;

    @Before
    public void setUp() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
    }

    @After
    public void tearDown() {
        SocketClient.clearInstance();
        IMDispatcher.clearInstance();
        if (loop != null) {
            loop.shutdownGracefully();
        }
        UserManager.getInstance().clearLoginUser();
        StubServers.stop();
    }

    @Test
    public void aMessageSentThroughTheAppsSocketClientReachesAnotherClient() throws Exception {
        User bob = login("bob");
        User alice = login("alice");
        await(() -> UserManager.getInstance().getLoginUser() != null
                && alice.getId().equals(UserManager.getInstance().getLoginUser().getId()));

        BlockingQueue<MessagePack> bobInbox = new LinkedBlockingQueue<>();
        Channel bobChannel = secondClient(alice.getImHost(), alice.getImPort(), bob, bobInbox);
        MessagePack bobLogin = next(bobInbox, 1, 1);
        assertEquals(0, bobLogin.getStatusCode());

        SocketClient.getInstance().connect(alice.getImHost(), alice.getImPort());
        await(() -> SocketClient.getInstance().isConnected());
        IMStatusManager.getInstance().login();
        await(() -> StubServers.im().onlineUsers().contains(alice.getId()));

        IMMessagePack message = new IMMessagePack();
        message.setMsgId("m-" + System.nanoTime());
        message.setFrom(alice.getId());
        message.setTo(bob.getId());
        message.setType(5);
        message.setContent("{\"text\":\"hello bob\"}");
        final List<Boolean> answered = new ArrayList<>();
        IMDispatcher.getInstance().sendPack(false, message.buildPack(6, 1), new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                answered.add(false);
            }

            @Override
            public void onPackSuccess() {
                answered.add(true);
            }
        });

        MessagePack received = next(bobInbox, 6, 1);
        JsonObject json = new JsonParser().parse(received.getData()).getAsJsonObject();
        assertEquals(message.getMsgId(), json.get("msgId").getAsString());
        assertEquals(alice.getId(), json.get("from").getAsString());
        assertTrue(json.get("content").getAsString().contains("hello bob"));
        await(() -> !answered.isEmpty());
        assertTrue(answered.get(0));
        bobChannel.close();
    }

    private User login(String name) throws Exception {
        final List<Object> result = new ArrayList<>();
        UserDataManager.getInstance().login(name, name + "-pw", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                result.add(e);
            }

            @Override
            public void onResponse(User user) {
                result.add(user);
            }
        });
        await(() -> !result.isEmpty());
        assertTrue(String.valueOf(result.get(0)), result.get(0) instanceof User);
        return (User) result.get(0);
    }

    /** A second connection with the app's codec: it takes the key it is handed, then logs in. */
    private Channel secondClient(String host, int port, final User user, final BlockingQueue<MessagePack> inbox)
            throws InterruptedException {
        loop = new NioEventLoopGroup(1);
        return new Bootstrap().group(loop).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new MsgPackEncoder(), new MsgPackDecoder());
                        ch.pipeline().addLast(new MsgCryptoCodec());
                        ch.pipeline().addLast(new MsgDecompress());
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<MessagePack>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, MessagePack pack) {
                                if (pack.getFlag() == 1 && pack.getCode() == 1 && pack.getAck() == 0) {
                                    String key = new JsonParser().parse(pack.getData()).getAsJsonObject().get("key").getAsString();
                                    CryptoManager.getInstance().getMsgCryptoCodec(ctx.channel()).useNewKeyString(key);
                                    JsonObject login = new JsonObject();
                                    login.addProperty("uid", user.getId());
                                    login.addProperty("token", user.getToken());
                                    MessagePack loginPack = MessagePack.newMessagePack((short) 0, (byte) 1, (byte) 1, 1, MessagePack.VERSION_0);
                                    loginPack.setData(login.toString());
                                    ctx.writeAndFlush(loginPack);
                                    return;
                                }
                                inbox.add(pack);
                            }
                        });
                    }
                }).connect(host, port).sync().channel();
    }

    private static MessagePack next(BlockingQueue<MessagePack> inbox, int flag, int code) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            MessagePack pack = inbox.poll(100, TimeUnit.MILLISECONDS);
            if (pack != null && pack.getFlag() == flag && pack.getCode() == code) {
                return pack;
            }
        }
        assertNotNull("no packet " + flag + "/" + code, null);
        return null;
    }

    /** Runs the main looper until the condition holds (the answers arrive on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
