package com.xm258.workspace.utils;

import android.os.Handler;
import android.os.Looper;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;

/**
 * Small helpers that the workspace modules share: the prefix of the app's API for their requests,
 * the name of a screen's class that is handed on to the next screen (which opens it again by
 * Class.forName), and the hand-over of a data manager's result from its worker thread to a looper.
 */
public class ApiPrefixProvider {

    private ApiPrefixProvider() {
    }

    /**
     * The API host of the logged-in user (the company's API), empty when nobody is logged in.
     */
    public static String getApiPrefix() {
        return UserManager.getInstance().getHttpApi();
    }

    public static String getPrefix() {
        return getApiPrefix();
    }

    /**
     * The full name of a screen's class, as the next screen passes it to Class.forName.
     */
    public static String forClass(Class<?> cls) {
        return cls.getName();
    }

    public static String getPrefix(Class<?> cls) {
        return forClass(cls);
    }

    /**
     * Calls listener.onFinish(data) on the thread of the looper (the main looper for a screen).
     */
    public static <T> void postResult(Looper looper, final DMListener<T> listener, final T data) {
        if (listener == null) {
            return;
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(data);
            }
        });
    }

    public static <T> void postToMainThread(Looper looper, DMListener<T> listener, T data) {
        postResult(looper, listener, data);
    }

    public static <T> void callOnMainThread(Looper looper, DMListener<T> listener, T data) {
        postResult(looper, listener, data);
    }
}
