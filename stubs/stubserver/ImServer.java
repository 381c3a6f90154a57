package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.socketclient.crypto.ACrypto;
import com.xm258.socketclient.crypto.CryptoAES;
import com.xm258.socketclient.crypto.CryptoXOR;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageCodec;
import io.netty.util.AttributeKey;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's IM server, on this machine's loopback address. It speaks the app's own frame
 * codec (com.xm258.socketclient: the 19-byte MessagePack header, the data AES-encrypted with the codec's
 * opening key until the server hands the connection its own XOR key in the packet flag 1, code 1, ack 0)
 * and relays the JSON packets of com.xm258.im2.model.socket between logged-in clients: chat messages
 * (flag 6, codes 1 single, 2 group, 3 everyone), receipts (16, 20), revokes (21), with the read list (8),
 * history (11, 12, 13) and offline messages (17) computed from what it stored; group operations (flag 11);
 * heartbeat (9). Each request is answered with ack 1 and its message id; what the server starts has ack 0.
 * Login (flag 1, code 1) takes a token that the HTTP stand-in's login gave out.
 */
public class ImServer {

    /** The key that the client's MsgCryptoCodec opens every connection with. */
    public static final String OPENING_KEY = "YOUR_AES_KEY";

    private static final AttributeKey<ACrypto> CRYPTO = AttributeKey.valueOf("stub.crypto");
    private static final AttributeKey<String> USER = AttributeKey.valueOf("stub.user");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AppHttpServer http;

    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel server;

    private final Map<String, Set<Channel>> online = new ConcurrentHashMap<>();
    private final Set<String> known = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final List<Stored> messages = new ArrayList<>();
    private final Map<String, Set<String>> readers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final AtomicLong groupIds = new AtomicLong(0);

    /** A relayed chat message: its JSON as delivered, the users it went to, revoked or not. */
    private static class Stored {
        String msgId;
        String from;
        String to;
        int code;
        long timestamp;
        JsonObject json;
        Set<String> recipients;
        long revokedAt;
    }

    /** @param http the HTTP stand-in whose login tokens the IM login accepts */
    public ImServer(AppHttpServer http) {
        this.http = http;
    }

    public synchronized void start(int port) throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(boss, workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new FrameCodec(), new Relay());
                    }
                });
        server = bootstrap.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sync().channel();
    }

    public synchronized void stop() {
        if (server != null) {
            server.close().syncUninterruptibly();
            server = null;
        }
        if (boss != null) {
            boss.shutdownGracefully();
            workers.shutdownGracefully();
            boss = null;
            workers = null;
        }
        online.clear();
    }

    public int getPort() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    /** Users logged in on at least one connection now. */
    public Set<String> onlineUsers() {
        return new LinkedHashSet<>(online.keySet());
    }

    // ------------------------------------------------------------------ frames and crypto

    /**
     * Frames of MessagePack (header, then the data). The data is decrypted with the connection's crypto
     * and encrypted again on the way out; a packet without data passes as it is.
     */
    private static class FrameCodec extends ByteToMessageCodec<MessagePack> {
        @Override
        protected void encode(ChannelHandlerContext ctx, MessagePack pack, ByteBuf out) {
            MessagePack copy = MessagePack.newMessagePack(pack.getStatusCode(), pack.getFlag(), pack.getCode(),
                    pack.getMessageId(), pack.getVersion());
            copy.setAck(pack.getAck());
            if (pack.getDataBytes() != null) {
                copy.setData(ctx.channel().attr(CRYPTO).get().encrypto(pack.getDataBytes()));
            }
            out.writeBytes(copy.toByte());
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            while (in.readableBytes() >= MessagePack.MSG_HEAD_SIZE) {
                in.markReaderIndex();
                byte[] head = new byte[MessagePack.MSG_HEAD_SIZE];
                in.readBytes(head);
                MessagePack pack = new MessagePack();
                pack.setHeader(head);
                if (pack.getLength() < 0 || pack.getLength() > 1024 * 1024) {
                    ctx.close();
                    return;
                }
                if (in.readableBytes() < pack.getLength()) {
                    in.resetReaderIndex();
                    return;
                }
                if (pack.getLength() > 0) {
                    byte[] data = new byte[(int) pack.getLength()];
                    in.readBytes(data);
                    pack.setData(decrypt(ctx.channel(), data));
                }
                out.add(pack);
            }
        }

        /**
         * The connection's own key first; a client that sent before it read that key still used the
         * opening key.
         */
        private static byte[] decrypt(Channel channel, byte[] data) {
            byte[] plain = channel.attr(CRYPTO).get().decrypto(data);
            if (looksLikeJson(plain)) {
                return plain;
            }
            byte[] opening = new CryptoAES(OPENING_KEY).decrypto(data);
            return looksLikeJson(opening) ? opening : plain;
        }

        private static boolean looksLikeJson(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return false;
            }
            String s = new String(bytes, StandardCharsets.UTF_8).trim();
            return s.startsWith("{") || s.startsWith("[");
        }
    }

    // ------------------------------------------------------------------ relay

    private class Relay extends SimpleChannelInboundHandler<MessagePack> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            Channel channel = ctx.channel();
            channel.attr(CRYPTO).set(new CryptoAES(OPENING_KEY));
            byte[] key = new byte[16];
            random.nextBytes(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : key) {
                hex.append(String.format("%02X", b & 0xff));
            }
            JsonObject data = new JsonObject();
            data.addProperty("key", hex.toString());
            MessagePack pack = MessagePack.newMessagePack((short) 0, (byte) 1, (byte) 1, 0, MessagePack.VERSION_0);
            pack.setData(data.toString().getBytes(StandardCharsets.UTF_8));
            // Written with the opening key; everything after it uses the connection's key.
            channel.writeAndFlush(pack);
            channel.attr(CRYPTO).set(new CryptoXOR(hex.toString()));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            leave(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MessagePack pack) {
            if (pack.getAck() == 1) {
                return;
            }
            synchronized (ImServer.this) {
                try {
                    handle(ctx.channel(), pack);
                } catch (RuntimeException e) {
                    // a packet whose JSON has not the shape its code asks for
                    answer(ctx.channel(), pack, (short) 400, null);
                }
            }
        }
    }

    private void leave(Channel channel) {
        String uid = channel.attr(USER).getAndSet(null);
        if (uid != null) {
            Set<Channel> channels = online.get(uid);
            if (channels != null) {
                channels.remove(channel);
                if (channels.isEmpty()) {
                    online.remove(uid);
                }
            }
        }
    }

    private void handle(Channel channel, MessagePack pack) {
        JsonObject data = pack.getDataBytes() == null ? null : parse(new String(pack.getDataBytes(), StandardCharsets.UTF_8));
        String uid = channel.attr(USER).get();
        if (pack.getFlag() == 1 && pack.getCode() == 1) {
            login(channel, pack, data);
            return;
        }
        if (uid == null) {
            answer(channel, pack, (short) 401, null);
            return;
        }
        switch (pack.getFlag()) {
            case 1:
                if (pack.getCode() == 2) {
                    answer(channel, pack, (short) 0, null);
                    leave(channel);
                } else {
                    answer(channel, pack, (short) 0, null);
                }
                break;
            case 6:
                chat(channel, uid, pack, data);
                break;
            case 11:
                group(channel, uid, pack, data);
                break;
            default:
                // heartbeat (9), conversation settings (3), push device (7): answered, nothing to relay
                answer(channel, pack, (short) 0, null);
                break;
        }
    }

    private void login(Channel channel, MessagePack pack, JsonObject data) {
        String token = string(data, "token");
        String uid = null;
        for (String name : new String[]{"uid", "userId", "user_id", "from", "id"}) {
            if (string(data, name) != null) {
                uid = string(data, name);
                break;
            }
        }
        Long owner = http != null ? http.userOfToken(token) : null;
        if (http != null && (owner == null || (uid != null && !uid.equals(String.valueOf(owner))))) {
            answer(channel, pack, (short) 401, null);
            return;
        }
        if (uid == null) {
            uid = owner != null ? String.valueOf(owner) : null;
        }
        if (uid == null) {
            answer(channel, pack, (short) 401, null);
            return;
        }
        channel.attr(USER).set(uid);
        Set<Channel> channels = online.get(uid);
        if (channels == null) {
            channels = Collections.newSetFromMap(new ConcurrentHashMap<Channel, Boolean>());
            online.put(uid, channels);
        }
        channels.add(channel);
        known.add(uid);
        answer(channel, pack, (short) 0, null);
    }

    // ------------------------------------------------------------------ chat (flag 6)

    private void chat(Channel channel, String uid, MessagePack pack, JsonObject data) {
        int code = pack.getCode();
        switch (code) {
            case 1:
            case 2:
            case 3:
                send(channel, uid, pack, data);
                break;
            case 16:
                receipt(uid, data);
                answer(channel, pack, (short) 0, null);
                break;
            case 20: {
                JsonArray receipts = data != null && data.has("receipts") ? data.getAsJsonArray("receipts") : new JsonArray();
                for (JsonElement receipt : receipts) {
                    if (receipt.isJsonObject()) {
                        receipt(uid, receipt.getAsJsonObject());
                    }
                }
                answer(channel, pack, (short) 0, null);
                break;
            }
            case 21:
                revoke(channel, uid, pack, data);
                break;
            case 8:
                answer(channel, pack, (short) 0, readList(string(data, "msgId")));
                break;
            case 11:
            case 12:
            case 13:
                answer(channel, pack, (short) 0, history(uid, code, data));
                break;
            case 17:
                answer(channel, pack, (short) 0, offline(uid, data));
                break;
            default:
                // session unread, delete, all read (18, 19, 22): the user's other connections learn it
                answer(channel, pack, (short) 0, null);
                if (pack.getDataBytes() != null) {
                    push(uid, channel, (byte) 6, pack.getCode(), pack.getDataBytes());
                }
                break;
        }
    }

    private void send(Channel channel, String uid, MessagePack pack, JsonObject data) {
        if (data == null) {
            answer(channel, pack, (short) 400, null);
            return;
        }
        int code = pack.getCode();
        String to = string(data, "to");
        Set<String> recipients = new LinkedHashSet<>();
        if (code == 1 && to != null) {
            recipients.add(to);
        } else if (code == 2 && to != null && groups.containsKey(to)) {
            for (JsonElement member : groups.get(to).getAsJsonArray("members")) {
                recipients.add(member.getAsString());
            }
        } else if (code == 3) {
            recipients.addAll(known);
        }
        recipients.remove(uid);

        Stored stored = new Stored();
        stored.msgId = string(data, "msgId");
        stored.from = uid;
        stored.to = to;
        stored.code = code;
        stored.timestamp = System.currentTimeMillis();
        stored.recipients = recipients;
        JsonObject json = data.deepCopy();
        json.addProperty("from", uid);
        json.addProperty("messageCode", code);
        json.addProperty("timestamp", stored.timestamp);
        json.addProperty("shouldRecvNum", recipients.size());
        json.addProperty("receiptNum", 0);
        // what the recipients get (push, offline, history): not yet read by them
        json.addProperty("readState", 0);
        stored.json = json;
        messages.add(stored);

        JsonObject replace = new JsonObject();
        replace.addProperty("type", 46);
        replace.addProperty("msgId", stored.msgId);
        replace.addProperty("oldMsgId", stored.msgId);
        replace.addProperty("timestamp", stored.timestamp);
        replace.addProperty("shouldRecvNum", recipients.size());
        answer(channel, pack, (short) 0, replace);

        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        for (String recipient : recipients) {
            push(recipient, null, (byte) 6, (byte) code, bytes);
        }
    }

    /** A receipt goes to the sender of the message, with the number of users who have read it now. */
    private void receipt(String uid, JsonObject receipt) {
        if (receipt == null) {
            return;
        }
        JsonObject content = parse(string(receipt, "content"));
        String msgId = content != null ? string(content, "receiptMsgId") : null;
        if (msgId == null) {
            return;
        }
        Set<String> read = readers.get(msgId);
        if (read == null) {
            read = new LinkedHashSet<>();
            readers.put(msgId, read);
        }
        read.add(uid);
        content.addProperty("receiptNum", read.size());
        JsonObject relay = receipt.deepCopy();
        relay.addProperty("from", uid);
        relay.addProperty("content", content.toString());
        Stored message = find(msgId);
        String to = message != null ? message.from : string(receipt, "to");
        if (to != null && !to.equals(uid)) {
            push(to, null, (byte) 6, (byte) 16, relay.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void revoke(Channel channel, String uid, MessagePack pack, JsonObject data) {
        JsonArray revokes = data != null && data.has("revokes") ? data.getAsJsonArray("revokes") : new JsonArray();
        Set<String> notify = new LinkedHashSet<>();
        boolean refused = revokes.size() == 0;
        for (JsonElement revoke : revokes) {
            Stored message = revoke.isJsonObject() ? find(string(revoke.getAsJsonObject(), "msgId")) : null;
            if (message == null || !message.from.equals(uid)) {
                refused = true;
                continue;
            }
            message.revokedAt = System.currentTimeMillis();
            message.json.addProperty("handleType", 1);
            notify.addAll(message.recipients);
        }
        if (refused) {
            answer(channel, pack, MessagePack.REVOKE_ERROR_CODE, null);
            return;
        }
        answer(channel, pack, (short) 0, data);
        byte[] bytes = data.toString().getBytes(StandardCharsets.UTF_8);
        for (String recipient : notify) {
            push(recipient, null, (byte) 6, (byte) 21, bytes);
        }
    }

    private JsonObject readList(String msgId) {
        JsonObject list = new JsonObject();
        list.addProperty("msgId", msgId);
        JsonArray array = new JsonArray();
        Stored message = find(msgId);
        if (message != null) {
            Set<String> read = readers.get(msgId);
            for (String recipient : message.recipients) {
                JsonObject status = new JsonObject();
                status.addProperty("uid", Long.parseLong(recipient));
                status.addProperty("read", read != null && read.contains(recipient));
                array.add(status);
            }
        }
        list.add("receiptArray", array);
        return list;
    }

    /**
     * The messages of one conversation (a user, a group, or "24" the broadcasts) before the time that
     * was sent (0: the newest), newest first, as many as the length asks.
     */
    private JsonObject history(String uid, int code, JsonObject data) {
        String query = string(data, "queryId");
        long before = data != null && data.has("updateId") ? data.get("updateId").getAsLong() : 0;
        int length = data != null && data.has("length") ? data.get("length").getAsInt() : 10;
        JsonArray datas = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && datas.size() < length; i--) {
            Stored m = messages.get(i);
            if (before > 0 && m.timestamp >= before) {
                continue;
            }
            boolean mine = m.from.equals(uid) || m.recipients.contains(uid);
            boolean match;
            if (code == 13) {
                match = m.code == 3;
            } else if (m.code == 2) {
                match = query != null && query.equals(m.to) && mine;
            } else {
                match = m.code == 1 && mine && query != null
                        && (query.equals(m.to) || query.equals(m.from)) ;
            }
            if (match) {
                datas.add(m.json);
            }
        }
        JsonObject history = new JsonObject();
        history.add("datas", datas);
        return history;
    }

    /** What reached this user after the time that was sent: messages, receipts of its own, revokes. */
    private JsonObject offline(String uid, JsonObject data) {
        long since = 0;
        for (String name : new String[]{"updateId", "time", "timestamp", "identity"}) {
            if (data != null && data.has(name) && data.get(name).isJsonPrimitive()) {
                since = data.get(name).getAsLong();
                break;
            }
        }
        JsonArray datas = new JsonArray();
        JsonArray receipts = new JsonArray();
        JsonArray revokes = new JsonArray();
        long last = since;
        for (Stored m : messages) {
            if (m.timestamp > since && m.recipients.contains(uid)) {
                datas.add(m.json);
                last = Math.max(last, m.timestamp);
            }
            if (m.from.equals(uid) && readers.containsKey(m.msgId)) {
                JsonObject receipt = new JsonObject();
                receipt.addProperty("receiptMsgId", m.msgId);
                receipt.addProperty("receiptNum", readers.get(m.msgId).size());
                receipt.addProperty("readState", 1);
                receipts.add(receipt);
            }
            if (m.revokedAt > since && m.recipients.contains(uid)) {
                JsonObject revoke = new JsonObject();
                revoke.addProperty("msgId", m.msgId);
                revoke.addProperty("handleType", 1);
                revoke.addProperty("handleTime", m.revokedAt);
                revokes.add(revoke);
                last = Math.max(last, m.revokedAt);
            }
        }
        JsonObject increment = new JsonObject();
        increment.addProperty("updateId", last);
        increment.add("datas", datas);
        increment.add("receipts", receipts);
        increment.add("revokes", revokes);
        return increment;
    }

    private Stored find(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (msgId.equals(messages.get(i).msgId)) {
                return messages.get(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ groups (flag 11)

    private void group(Channel channel, String uid, MessagePack pack, JsonObject data) {
        int code = pack.getCode();
        if (code == 2) {
            long since = data != null && data.has("updateId") ? data.get("updateId").getAsLong() : 0;
            answer(channel, pack, (short) 0, groupsOf(uid, since));
            return;
        }
        if (data == null) {
            answer(channel, pack, (short) 400, null);
            return;
        }
        String operate = string(data, "operate");
        JsonObject group = groups.get(string(data, "groupId"));
        Set<String> notify = new LinkedHashSet<>();
        if (code == 1 && "create".equals(operate)) {
            group = new JsonObject();
            group.addProperty("groupId", "g" + groupIds.incrementAndGet());
            group.addProperty("gName", string(data, "gName"));
            group.addProperty("creator", uid);
            group.addProperty("groupType", 1);
            group.addProperty("quitType", 0);
            JsonArray members = new JsonArray();
            members.add(new JsonPrimitive(uid));
            group.add("members", members);
            addMembers(group, data.getAsJsonArray("data"));
            groups.put(group.get("groupId").getAsString(), group);
        } else if (group == null || !members(group).contains(uid)) {
            answer(channel, pack, (short) 404, null);
            return;
        } else if (code == 1 && data.has("add")) {
            addMembers(group, data.getAsJsonArray("add"));
        } else if (code == 1) {
            Set<String> removed = strings(data.getAsJsonArray("delete"));
            notify.addAll(removed);
            setMembers(group, minus(members(group), removed));
        } else if (code == 3) {
            group.addProperty("gName", string(data, "gName"));
        } else if (code == 5) {
            group.addProperty("creator", string(data, "creator"));
        } else if (code == 6) {
            notify.addAll(members(group));
            groups.remove(group.get("groupId").getAsString());
            group.addProperty("quitType", 2);
        } else if (code == 7) {
            notify.add(uid);
            setMembers(group, minus(members(group), Collections.singleton(uid)));
        }
        group.addProperty("lastUpdateTime", System.currentTimeMillis());
        notify.addAll(members(group));
        JsonObject relay = group.deepCopy();
        relay.addProperty("uid", uid);
        answer(channel, pack, (short) 0, relay);
        byte[] bytes = relay.toString().getBytes(StandardCharsets.UTF_8);
        for (String member : notify) {
            if (!member.equals(uid)) {
                push(member, null, (byte) 11, (byte) code, bytes);
            }
        }
    }

    /** The groups of this user that changed after the time that was sent. */
    private JsonObject groupsOf(String uid, long since) {
        JsonArray insert = new JsonArray();
        long max = since;
        for (JsonObject group : groups.values()) {
            if (members(group).contains(uid) && group.get("lastUpdateTime").getAsLong() > since) {
                insert.add(group);
                max = Math.max(max, group.get("lastUpdateTime").getAsLong());
            }
        }
        JsonObject increment = new JsonObject();
        increment.addProperty("maxIdentity", max);
        increment.add("insert", insert);
        increment.add("update", new JsonArray());
        increment.add("delete", new JsonArray());
        return increment;
    }

    /** Pushes the data to every user online, as the server pushes its notices (flag 7). */
    public synchronized void pushAll(byte flag, byte code, JsonObject data) {
        for (String uid : online.keySet()) {
            push(uid, null, flag, code, data.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The members of a group that this server keeps (none for another). */
    public synchronized Set<String> groupMembers(String groupId) {
        return groups.containsKey(groupId) ? members(groups.get(groupId)) : new LinkedHashSet<String>();
    }

    private static Set<String> members(JsonObject group) {
        return strings(group.getAsJsonArray("members"));
    }

    private static void addMembers(JsonObject group, JsonArray added) {
        Set<String> members = members(group);
        members.addAll(strings(added));
        setMembers(group, members);
    }

    private static void setMembers(JsonObject group, Set<String> members) {
        JsonArray array = new JsonArray();
        for (String member : members) {
            array.add(new JsonPrimitive(member));
        }
        group.add("members", array);
    }

    private static Set<String> minus(Set<String> set, Set<String> removed) {
        Set<String> rest = new LinkedHashSet<>(set);
        rest.removeAll(removed);
        return rest;
    }

    private static Set<String> strings(JsonArray array) {
        Set<String> set = new LinkedHashSet<>();
        if (array != null) {
            for (JsonElement e : array) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    // ------------------------------------------------------------------ packets

    /** The answer to a request: same flag, code and message id, ack 1. */
    private void answer(Channel channel, MessagePack request, short status, JsonObject data) {
        MessagePack pack = MessagePack.newMessagePack(status, request.getFlag(), request.getCode(),
                request.getMessageId(), request.getVersion());
        pack.setAck((byte) 1);
        if (data != null) {
            pack.setData(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        channel.writeAndFlush(pack);
    }

    /** A packet that the server starts (ack 0) to every connection of a user, but the one given. */
    private void push(String uid, Channel except, byte flag, byte code, byte[] data) {
        Set<Channel> channels = online.get(uid);
        if (channels == null) {
            return;
        }
        for (Channel channel : channels) {
            if (channel == except) {
                continue;
            }
            MessagePack pack = MessagePack.newMessagePack((short) 0, flag, code, 0, MessagePack.VERSION_0);
            pack.setData(data);
            channel.writeAndFlush(pack);
        }
    }

    private static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        if (o == null || !o.has(name) || !o.get(name).isJsonPrimitive()) {
            return null;
        }
        String s = o.get(name).getAsString();
        return s.isEmpty() ? null : s;
    }
}
