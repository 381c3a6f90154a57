/*
 * Runs a socket heartbeat on its own HandlerThread: a START_HEART_BEAT message sends a heartbeat
 * pack and schedules the next one 30 seconds later, so the loop repeats until STOP_HEART_BEAT or
 * removeCallback clears the queue. Each pack waits 15 seconds for a reply; success resets
 * reSendCount, while a timeout goes to processHeartError, which counts consecutive failures and
 * either resends at once or stops the loop.
 */
package com.xm258.im2.model.socket;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.packet.IMHeartbeatPack;
import com.telnozo.log.Logger;

public class IMHeartbeatManager extends IMPacketManager implements Handler.Callback {

    private static IMHeartbeatManager heartbeatManager;

    private int SOCKET_HEART_BEAT_TIME = 30 * 1000;

    private final int START_HEART_BEAT = 0x11;

    private final int STOP_HEART_BEAT = 0x22;

    private HandlerThread workThread = null;

    private Handler mWorkHandler = null;

    public static IMHeartbeatManager getInstance() {
        if (heartbeatManager == null) {
            synchronized (IMHeartbeatManager.class) {
                if (heartbeatManager == null) {
                    heartbeatManager = new IMHeartbeatManager();
                }
            }
        }
        return heartbeatManager;
    }

    private IMHeartbeatManager() {
        workThread = new HandlerThread(IMHeartbeatManager.class.getName());
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper(), this);
    }

    /**
     * The thread cannot be restarted after quitting; the next getInstance creates a new manager
     * with a new thread.
     */
    public static void clearInstance() {
        if (heartbeatManager != null) {
            heartbeatManager.removeCallback();
            heartbeatManager.quiteThread();
        }
        heartbeatManager = null;
    }

    /**
     * 开始心跳程序
     */
    public void resetHeartBeat() {
        // Clears any pending beat and schedules the next one 30 seconds out instead of sending at
        // once; sendHeart sends immediately.
        removeCallback();
        sendHeartBeatDelay();
    }

    public void sendHeart() {
        mWorkHandler.sendEmptyMessage(START_HEART_BEAT);
    }

    private void sendHeartBeatDelay() {
        mWorkHandler.sendEmptyMessageDelayed(START_HEART_BEAT, SOCKET_HEART_BEAT_TIME);
    }

    private void removeCallback() {
        // A null token removes every pending message and callback, which is how both stop paths
        // break the self-rescheduling loop.
        mWorkHandler.removeCallbacksAndMessages(null);
    }

    private void quiteThread() {
        // quitSafely, available from API 18, still delivers messages already due; quit drops them
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            workThread.getLooper().quitSafely();
        } else {
            workThread.getLooper().quit();
        }
    }

    /**
     * 终止心跳程序
     */
    public void stopHeartBeat() {
        mWorkHandler.sendEmptyMessage(STOP_HEART_BEAT);
    }

    private int reSendCount = 0;
    private final int HEART_BEAT_ERROR = 0x33;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case START_HEART_BEAT:
                sendHeartPack();
                sendHeartBeatDelay();
                break;

            case STOP_HEART_BEAT:
                removeCallback();
                break;

            case HEART_BEAT_ERROR:
                sendHeartPack();
                sendHeartBeatDelay();
                break;
        }
        return true;
    }

    /**
     * 发送心跳 pack
     */
    private void sendHeartPack() {
        sendPacket(new IMHeartbeatPack().buildPack(), new MessagePacketListener(15 * 1000) {

            @Override
            public void onPackTimeout() {
                processHeartError();
            }

            @Override
            public void onPackSuccess() {
                if (reSendCount != 0) {
                    reSendCount = 0;
                }
            }
        }, false);
    }

    /**
     * 处理心跳错误
     */
    private void processHeartError() {
        // Example while connected: timeouts one and two each resend at once; the third resets the
        // count, stops the loop and raises onHeartPackTimeOut. Without a network the loop stops on
        // the first timeout without raising it.
        if (!isNetIn()) {
            Logger.d("");
            stopHeartBeat();
        } else {
            reSendCount++;

            Logger.d(" heartbeat pack timeout  --> " + reSendCount);
            if (reSendCount == 3) {
                reSendCount = 0;
                stopHeartBeat();
                notifyAllOnMainThread("onHeartPackTimeOut");
            } else {
                // Removing the pending START_HEART_BEAT avoids two loops, since HEART_BEAT_ERROR
                // schedules its own next beat.
                mWorkHandler.removeMessages(START_HEART_BEAT);
                if (workThread.isAlive()) {
                    mWorkHandler.sendEmptyMessage(HEART_BEAT_ERROR);
                }
            }
        }
    }

}
