package com.ralnebex.redpacketsdk.api;

/**
 * An API of the red-packet SDK and the listener its results go to. After release no result reaches the
 * listener any more.
 */
public abstract class BaseApi<T> {

    protected T listener;

    private boolean released;

    public void setListener(T listener) {
        this.listener = listener;
        this.released = false;
    }

    public boolean isReleased() {
        return released || listener == null;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
