package com.xm258.workspace.utils;

import android.os.Handler;
import android.os.Message;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

/**
 * Handler callback that hands a list that a worker thread built over to a DMListener on the
 * handler's thread (the main looper), empty lists included.
 */
public class ListResultCallback<T> implements Handler.Callback {

    private final DMListener<List<T>> listener;
    private final List<T> result;

    public ListResultCallback(DMListener<List<T>> listener, List<T> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener != null) {
            listener.onFinish(result);
        }
        return true;
    }
}
