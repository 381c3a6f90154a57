package stubserver;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.socketclient.client.MsgCryptoCodec;
import com.xm258.socketclient.client.MsgDecompress;
import com.xm258.socketclient.client.MsgPackDecoder;
import com.xm258.socketclient.client.MsgPackEncoder;
import com.xm258.socketclient.crypto.CryptoManager;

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
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Two connections joined the way SocketClient joins its pipeline (the app's MsgPackEncoder and
 * MsgPackDecoder, MsgCryptoCodec switched to the key the server hands over through CryptoManager,
 * MsgDecompress), each logged in with the token of an HTTP login: a chat message of one reaches the
 * other, and the other's receipt comes back with the read count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImCodecThroughStubTest {

    private EventLoopGroup loop;

    @Before
    public void setUp() {
        StubServers.start();
        loop = new NioEventLoopGroup(2);
    }

    @After
    public void tearDown() {
        loop.shutdownGracefully();
        StubServers.stop();
    }

    @Test
    public void aMessageReachesTheOtherClientAndItsReceiptComesBack() throws Exception {
        JsonObject alice = login("alice");
        JsonObject bob = login("bob");
        BlockingQueue<MessagePack> aliceInbox = new LinkedBlockingQueue<>();
        BlockingQueue<MessagePack> bobInbox = new LinkedBlockingQueue<>();
        Channel aliceChannel = connect(alice, aliceInbox);
        Channel bobChannel = connect(bob, bobInbox);
        assertEquals(0, next(aliceInbox, 1, 1).getStatusCode());
        assertEquals(0, next(bobInbox, 1, 1).getStatusCode());

        JsonObject message = new JsonObject();
        message.addProperty("msgId", "m-1");
        message.addProperty("from", id(alice));
        message.addProperty("to", id(bob));
        message.addProperty("type", 5);
        message.addProperty("content", "{\"text\":\"hello bob\"}");
        aliceChannel.writeAndFlush(pack(6, 1, 7, message));

        MessagePack answer = next(aliceInbox, 6, 1);
        assertEquals(7, answer.getMessageId());
        assertEquals(1, answer.getAck());
        MessagePack received = next(bobInbox, 6, 1);
        JsonObject relayed = new JsonParser().parse(received.getData()).getAsJsonObject();
        assertEquals("m-1", relayed.get("msgId").getAsString());
        assertEquals(id(alice), relayed.get("from").getAsString());
        assertEquals("{\"text\":\"hello bob\"}", relayed.get("content").getAsString());

        JsonObject receipt = new JsonObject();
        receipt.addProperty("from", id(bob));
        receipt.addProperty("to", id(alice));
        receipt.addProperty("content", "{\"receiptMsgId\":\"m-1\"}");
        bobChannel.writeAndFlush(pack(6, 16, 8, receipt));
        MessagePack back = next(aliceInbox, 6, 16);
        JsonObject content = new JsonParser().parse(
                new JsonParser().parse(back.getData()).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
        assertEquals("m-1", content.get("receiptMsgId").getAsString());
        assertEquals(1, content.get("receiptNum").getAsInt());
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static JsonObject login(String name) throws Exception {
        String body = "{\"username\":\"" + name + "\",\"password\":\"pw\",\"company_id\":\"1\"}";
        Request request = new Request.Builder()
                .url(StubServers.http().getBaseUrl() + "/account/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static MessagePack pack(int flag, int code, int messageId, JsonObject data) {
        MessagePack pack = MessagePack.newMessagePack((short) 0, (byte) flag, (byte) code, messageId, MessagePack.VERSION_0);
        pack.setData(data.toString());
        return pack;
    }

    /** A connection with the app's codec that takes the key it is handed, then logs in. */
    private Channel connect(final JsonObject user, final BlockingQueue<MessagePack> inbox) throws InterruptedException {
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
                                    login.addProperty("uid", id(user));
                                    login.addProperty("token", user.get("token").getAsString());
                                    ctx.writeAndFlush(pack(1, 1, 1, login));
                                    return;
                                }
                                inbox.add(pack);
                            }
                        });
                    }
                })
                .connect(user.get("im_host").getAsString(), user.get("im_port").getAsInt()).sync().channel();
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
}
