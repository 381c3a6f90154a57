package com.xm258.im2.model.interfaces;

/**
 * Waits for the server's answer (same message id) to a packet sent through IMDispatcher. onPackSuccess when
 * the answer comes, onPackTimeout when none comes within the timeout.
 */
public abstract class MessagePacketListener {

    public static final long DEFAULT_TIMEOUT = 10 * 1000L;

    private final long timeout;

    public MessagePacketListener() {
        this(DEFAULT_TIMEOUT);
    }

    public MessagePacketListener(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public abstract void onPackTimeout();

    public abstract void onPackSuccess();
}
