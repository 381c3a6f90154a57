/*
 * Shared base for socket-side managers: sends packets through IMDispatcher, either on the caller's
 * thread or on a given executor. It also offers a no-op dispatchPacket hook and a
 * network-availability check.
 */
package com.xm258.im2.model.socket;

import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.model.core.IMDispatcher;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.socketclient.client.MessagePack;
import com.telnozo.utils.NetworkUtils2;

import java.util.concurrent.ExecutorService;

public abstract class IMPacketManager extends BaseManager {
    /**
     * 在指定线程池中发送消息
     */
     void sendPacket(ExecutorService executorService, final MessagePack messagePack, final MessagePacketListener packListener, final boolean isAck){
        // The send goes through the executor, so the caller returns at once. Ordering then depends
        // on the executor.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                IMDispatcher.getInstance().sendPack(isAck, messagePack, packListener);
            }
        });
    }

    /**
     * 发送消息
     */
     void sendPacket(MessagePack messagePack, MessagePacketListener packListener, boolean isAck){
        // Sends on the calling thread.
        IMDispatcher.getInstance().sendPack(isAck, messagePack, packListener);
    }

    /**
     * A packet of this manager's flag that came in from the socket; the managers that take packets
     * override it.
     */
    public void dispatchPacket(MessagePack messagePack) {
    }

    /**
     * 检查网络是否连接
     */
     boolean isNetIn(){
        // Checks against the application context.
        return NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance());
    }
}
