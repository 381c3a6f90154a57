package com.xm258.workspace.utils;

import android.os.Handler;
import android.os.Message;

import com.xm258.common.interfaces.HttpInterface;

/**
 * Handler callback that hands a result over to an HttpInterface on the handler's thread: a data
 * manager that finished its work on a worker thread creates a main-looper Handler with it and sends
 * any message, and onSuccess gets the result.
 */
public class MainThreadResultCallback implements Handler.Callback {

    private final HttpInterface callback;
    private final Object result;

    public MainThreadResultCallback(HttpInterface callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        return true;
    }
}
