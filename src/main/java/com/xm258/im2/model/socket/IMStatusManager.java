/*
 * Drives the IM login state over the socket and routes incoming status packets to observers.
 * login() sends a login pack and tracks progress in mLoginStatus; on a send timeout it marks the
 * status failed and queues login() again on the handler. dispatchPacket() passes each packet to a
 * single worker thread, where code 1 replies update mLoginStatus through handlerLogin and other
 * codes become observer events such as loginDown or onUserPcStatus. logout() resets the status
 * before sending its pack, and clearInstance() stops the worker and drops the singleton so the
 * next getInstance() builds a fresh one with a new executor.
 */
package com.xm258.im2.model.socket;

import android.text.TextUtils;

import com.xm258.core.utils.JSONUtils;
import com.telnozo.log.Logger;
import com.xm258.im2.model.bean.OnlineState;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.packet.IMLoginPack;
import com.xm258.im2.model.socket.packet.IMLogoutPack;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.user.UserManager;
import com.telnozo.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 登录,登出
 */
public class IMStatusManager extends IMPacketManager {


    private static IMStatusManager instance = null;

    public static IMStatusManager getInstance(){
        if(instance == null){
            instance = new IMStatusManager();
        }
        return instance;
    }

    private IMStatusManager() {
    }

    /**
     * shutdown() refuses new submissions but lets queued tasks run; awaitTermination with a zero
     * wait returns at once, so if anything is still pending, shutdownNow() interrupts it and drops
     * the queue.
     */
    private void destroy(){
        statusThread.shutdown();
        try {
            if(!statusThread.awaitTermination(0, TimeUnit.SECONDS)) {
                statusThread.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void clearInstance(){
        if(instance != null){
            instance.destroy();
        }
        instance = null;
    }


    /**
     * 推送消息
     */
    private ExecutorService statusThread = Executors.newSingleThreadExecutor();

    @Override
    public void dispatchPacket(final MessagePack messagePack) {
        // One worker thread means packets are handled one at a time in arrival order, so updates
        // to mLoginStatus from replies never run at the same time as each other.
        statusThread.submit(new Runnable() {
            @Override
            public void run() {
                if(statusThread.isShutdown()){//已经关闭了线程池,不处理这个消息
                    return;
                }

                // Packet codes not listed here fall through with no action.
                switch (messagePack.getCode()){
                    case 1://登录
                        handlerLogin(messagePack);
                        break;
                    case 2://用户在其他PC上的在线状态变化
                        processUserStatus(messagePack.getData());
                        break;
                    case 5://被 踢下线
                        Logger.d(" 被踢下线啦......");
                        // Starts as an empty string so loginDown observers get "" rather than null
                        // when the packet carries no data.
                        String json = "";
                        if(!TextUtils.isEmpty(messagePack.getData())){
                            json = messagePack.getData();
                        }
                        notifyAllOnMainThread("loginDown",json);
                        break;
                    case 8://上传token
                        Logger.d(" 上传token......");
                        break;
                }
            }
        });

    }



    //----------------------------------------------- 登录 ---------------------------------------------------------------

    private static final int sUnLogin = 0;//未登录
    private static final int sLoginConnecting = 1;//连接中
    private static final int sLoginSuccess = 2;//登录成功
    private static final int sLoginFail = 2;//登录失败

    private int mLoginStatus = sUnLogin;



    public void login() {

        // Returns early when UserManager reports no logged-in user, which also stops a queued
        // retry from sending after sign-out.
        if(!UserManager.getInstance().isLogin()){
            return;
        }

        if(mLoginStatus == sUnLogin || mLoginStatus == sLoginFail) {

            // Set before sending so a second call while this pack is outstanding sees
            // sLoginConnecting (1), which matches neither tested value, and sends nothing.
            mLoginStatus = sLoginConnecting;


            // The listener is built with 15*1000 = 15000; send success is ignored here because the
            // login outcome arrives later as a code 1 packet handled by handlerLogin.
            sendPacket(new IMLoginPack().buildPack(), new MessagePacketListener(15*1000) {
                @Override
                public void onPackSuccess() {
                }

                @Override
                public void onPackTimeout() {
                    Logger.d(" 登陆包发送超时准备重试  => ");
                    mLoginStatus = sLoginFail;
                    // The status is read again when the posted runnable runs, because a code 1
                    // reply handled on the worker thread may change it in between; login() is
                    // re-entered only if it still equals sLoginFail.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //判断登陆连接状态,可能连接已经成功
                            Logger.d(" 登陆包发送超时重试校验  => ");
                            if (mLoginStatus == sLoginFail) {
                                Logger.d(" 登陆包超时准备重试  => ");
                                login();
                            }
                        }
                    });
                }
            }, false);

        }
    }


    /**
     * Reads the status code of a code 1 reply. A code of 0 sets the success status and fires
     * loginSuccess. Codes 401, 403, 405 and 15000 fire loginError with the code widened to int.
     * Any other code changes nothing. If reading the pack throws, loginError is reported with
     * 15000.
     */
    private void handlerLogin(MessagePack pack) {
        try {
            short statusCode = pack.getStatusCode();
            switch (statusCode){
                case 0://成功
                    mLoginStatus = sLoginSuccess;
                    notifyAllOnMainThread("loginSuccess");
                    break;


                case 405:
                case 403:
                case 401:
                case 15000:
                    notifyAllOnMainThread("loginError",(int)statusCode);
                    break;

            }
        }catch (Exception e){
            Logger.e("[socket]用户登录失败:"+e.getMessage());
            notifyAllObservers("loginError",15000);
        }
    }


    //----------------------------登出----------------------------

    public void logout(MessagePacketListener listener) {
        // Reset before sending so that a later login() passes the status check and sends a new
        // login pack.
        this.mLoginStatus = sUnLogin;
        sendPacket(new IMLogoutPack().buildPack(), listener, false);
    }


    /**
     * Parses the code 2 payload into OnlineState; when JSONUtils returns null, no onUserPcStatus
     * event is sent.
     */
    private void processUserStatus(String json){
        OnlineState onlineState = JSONUtils.fromJson(json,OnlineState.class);
        if(onlineState != null){
            notifyAllOnMainThread("onUserPcStatus",onlineState);
        }
    }
}
