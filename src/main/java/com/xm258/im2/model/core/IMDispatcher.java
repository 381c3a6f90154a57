package com.xm258.im2.model.core;

import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.IMAckPackManager;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMConfigManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.model.socket.IMHeartbeatManager;
import com.xm258.im2.model.socket.IMStatusManager;
import com.xm258.im2.utils.push.PushManager;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.socketclient.client.SocketClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands the packets of the IM socket on. Outgoing: each request gets a new message id, its listener waits for
 * the answer with that id (onPackSuccess) or for its timeout (onPackTimeout). Incoming: an answer (ack 1)
 * ends its request's wait; a packet the server starts (ack 0) is acknowledged (IMAckPackManager); then the
 * packet goes to the manager of its flag: 1 status, 3 conversation settings, 6 chat, 7 push, 9 heartbeat,
 * 11 group. The key packet that opens a connection (flag 1, code 1, ack 0) belongs to the codec only.
 */
public class IMDispatcher {

    public static final byte FLAG_STATUS = 1;
    public static final byte FLAG_CONFIG = 3;
    public static final byte FLAG_CHAT = 6;
    public static final byte FLAG_PUSH = 7;
    public static final byte FLAG_HEARTBEAT = 9;
    public static final byte FLAG_GROUP = 11;

    private static IMDispatcher instance;

    private final AtomicInteger messageId = new AtomicInteger(0);
    private final Map<Integer, Waiting> waiting = new ConcurrentHashMap<>();
    private ScheduledExecutorService timer;

    private static class Waiting {
        final MessagePacketListener listener;
        final ScheduledFuture<?> timeout;

        Waiting(MessagePacketListener listener, ScheduledFuture<?> timeout) {
            this.listener = listener;
            this.timeout = timeout;
        }
    }

    public static IMDispatcher getInstance() {
        if (instance == null) {
            synchronized (IMDispatcher.class) {
                if (instance == null) {
                    instance = new IMDispatcher();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.tearDown();
        }
        instance = null;
    }

    public synchronized void setUp() {
        if (timer == null || timer.isShutdown()) {
            timer = Executors.newSingleThreadScheduledExecutor();
        }
    }

    private synchronized void tearDown() {
        for (Waiting w : waiting.values()) {
            w.timeout.cancel(false);
        }
        waiting.clear();
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }

    /**
     * Sends a packet. An acknowledgement (isAck) keeps the id of the packet it answers and waits for nothing.
     */
    public void sendPack(boolean isAck, MessagePack pack, MessagePacketListener listener) {
        if (pack == null) {
            return;
        }
        if (isAck) {
            SocketClient.getInstance().sendPack(pack);
            if (listener != null) {
                listener.onPackSuccess();
            }
            return;
        }
        final int id = messageId.incrementAndGet();
        pack.setMessageId(id);
        if (listener != null) {
            setUp();
            ScheduledFuture<?> timeout = timer.schedule(new Runnable() {
                @Override
                public void run() {
                    Waiting w = waiting.remove(id);
                    if (w != null) {
                        w.listener.onPackTimeout();
                    }
                }
            }, listener.getTimeout(), TimeUnit.MILLISECONDS);
            waiting.put(id, new Waiting(listener, timeout));
        }
        SocketClient.getInstance().sendPack(pack);
    }

    /**
     * A packet that came in from the socket.
     */
    public void dispatchPack(MessagePack pack) {
        if (pack == null) {
            return;
        }
        boolean answer = pack.getAck() == 1;
        if (answer) {
            Waiting w = waiting.remove(pack.getMessageId());
            if (w != null) {
                w.timeout.cancel(false);
                w.listener.onPackSuccess();
            }
        } else {
            if (pack.getFlag() == FLAG_STATUS && pack.getCode() == 1) {
                return;
            }
            IMAckPackManager.getInstance().dispatchAck(pack);
        }
        // An answer goes on to its manager when it carries something: data, or a status (login) result.
        if (answer && pack.getFlag() != FLAG_STATUS && (pack.getDataBytes() == null || pack.getDataBytes().length == 0)) {
            return;
        }
        switch (pack.getFlag()) {
            case FLAG_STATUS:
                IMStatusManager.getInstance().dispatchPacket(pack);
                break;
            case FLAG_CONFIG:
                IMConfigManager.getInstance().dispatchConfigPack(pack);
                break;
            case FLAG_CHAT:
                IMChatManager.getInstance().dispatchMessagePack(pack);
                break;
            case FLAG_PUSH:
                PushManager.getInstance().dispatchPush(pack);
                break;
            case FLAG_HEARTBEAT:
                IMHeartbeatManager.getInstance().resetHeartBeat();
                break;
            case FLAG_GROUP:
                IMGroupManager.getInstance().dispatchGroupPack(pack);
                break;
            default:
                break;
        }
    }
}
