package com.xm258.im2.utils.push;

import android.content.Context;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.socketclient.client.MessagePack;

/**
 * The server's pushes (IM socket packets of the push flag, which IMDispatcher hands on): each goes to the
 * observers' onReceivePush (AppManager refreshes the module that the push names).
 */
public class PushManager extends BaseManager {

    private static PushManager instance;
    private Context context;

    public static void init(Context context) {
        getInstance().context = context == null ? null : context.getApplicationContext();
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public Context getContext() {
        return context;
    }

    public void dispatchPush(MessagePack pack) {
        notifyAllOnMainThread("onReceivePush", pack);
    }
}
