package com.xm258.workspace.utils;

import android.os.Handler;
import android.os.Message;

import com.xm258.common.interfaces.HttpInterface;

import java.util.List;

/**
 * Handler callback that hands a list that a worker thread built over to an HttpInterface on the
 * handler's thread (the main looper), empty lists included.
 */
public class ListResultCallback<T> implements Handler.Callback {

    private final HttpInterface<List<T>> listener;
    private final List<T> result;

    public ListResultCallback(HttpInterface<List<T>> listener, List<T> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener != null) {
            listener.onSuccess(result);
        }
        return true;
    }
}
