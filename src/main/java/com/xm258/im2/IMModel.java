/*
 * A process-wide singleton that joins the IM managers, socket, network and screen events into one
 * connection lifecycle. A connecting socket leads to a connect success, which sends a heartbeat
 * and then a login. A successful login fetches groups, config and offline data. Each status change
 * is broadcast to listeners on the main thread and kept as the current state. Network, screen-on
 * and refresh events share connectIfNeeded to reconnect. destroy unregisters the model and clears
 * the related singletons, so the next getInstance starts fresh.
 */
package com.xm258.im2;

import android.support.v4.util.ArrayMap;

import com.xm258.common.http.HttpErrorCodeModel;
import com.xm258.common.manager.ChatNotificationManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.holder.ValueBox;
import com.xm258.im2.constant.IMEnum;
import com.xm258.im2.model.IMDataManager;
import com.xm258.im2.model.bean.Config;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.bean.OnlineState;
import com.xm258.im2.model.bean.TopicExtra;
import com.xm258.im2.model.core.IMDispatcher;
import com.xm258.im2.model.interfaces.IMConfig;
import com.xm258.im2.model.interfaces.IMRedPacketListener;
import com.xm258.im2.model.interfaces.IMSession;
import com.xm258.im2.model.interfaces.IMStatus;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.IMRedPackageManager;
import com.xm258.im2.model.socket.IMSecretaryManager;
import com.xm258.im2.model.socket.IMTodoManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.network.NetworkManager;
import com.xm258.network.interfaces.INetworkListener;
import com.xm258.network.interfaces.ScreenWakeListener;
import com.xm258.socketclient.client.SocketClient;
import com.xm258.user.model.bean.User;
import com.xm258.utils.CommonUtils;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.telnozo.log.Logger;

import java.util.List;

import org.simple.eventbus.EventBus;

public class IMModel extends BaseManager implements IMConfig.SessionDisturbListener,
        IMRedPacketListener, IMSession.OnSecretaryOrTodoRefreshListener
        , IMStatus.IMConnectStateListener, IMStatus.IMLoginStateListener
        , IMStatus.SocketConnectListener, IMStatus.IMNetConnectionListener,
        IMStatus.PacketSendTimeOutListener, INetworkListener, ScreenWakeListener {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object.
     */
    private static volatile IMModel instance;

    /**
     * Returns the last status passed to notifyStateChanged, or null before the first change.
     */
    public String getState() {
        return state;
    }

    private void setState(String state) {
        this.state = state;
    }

    private String state;

    /**
     * This is read once when the model is built. destroy also nulls the model, so a later model
     * reads IMDataManager.getInstance again.
     */
    private IMDataManager dataManager = IMDataManager.getInstance();

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * models.
     */
    public static IMModel getInstance() {
        if (instance == null) {
            synchronized (IMModel.class) {
                if (instance == null) {
                    instance = new IMModel();
                }
            }
        }
        return instance;
    }

    /**
     * Registering in the constructor means every source starts calling this model as soon as
     * getInstance first creates it.
     */
    private IMModel() {
        dataManager.getStatusManager().register(this);
        dataManager.getChatManager().register(this);
        dataManager.getHeartbeatManager().register(this);
        dataManager.getConfigManager().register(this);
        IMSecretaryManager.getInstance().register(this);
        IMRedPackageManager.getInstance().register(this);
        NetworkManager.getInstance().register(this);
        IMTodoManager.getInstance().register(this);
        SocketClient.getInstance().register(this);
        IMDispatcher.getInstance().setUp();
        BadgeManager.getInstance().setup();
    }

    public void unregisterListeners() {
        dataManager.getStatusManager().unregister(this);
        dataManager.getChatManager().unregister(this);
        dataManager.getHeartbeatManager().unregister(this);
        dataManager.getConfigManager().unregister(this);
        NetworkManager.getInstance().unregister(this);
        SocketClient.getInstance().unregister(this);

        IMSecretaryManager.getInstance().unregister(this);
        IMTodoManager.getInstance().unregister(this);
        IMRedPackageManager.getInstance().unregister(this);
    }

    /**
     * The listeners are removed while the managers still exist, and only then are the shared
     * singletons cleared and the instance nulled.
     */
    public static void destroy() {
        if (instance != null) {
            instance.unregisterListeners();
        }

        SocketClient.clearInstance();
        IMDataManager.clearInstance();
        IMDispatcher.clearInstance();
        ChatNotificationManager.destroy();
        BadgeManager.destroy();
        instance = null;
    }

    //手动注销
    public void logout2(MessagePacketListener listener) {
        dataManager.getStatusManager().logout(listener);
    }

    //登录成功
    @Override
    public void loginSuccess() {
        Logger.e(" IMModel  登陆成功  ..... ");
        notifyStateChanged("onStateChanged", IMEnum.Status.RECEIVING.getStatus());
        //重新获取群数据
        dataManager.getGroupManager().fetchAll();
        //loginSuccess ->  配置缓存数据
        dataManager.getConfigManager().reqConfigPacket();
        //loginSuccess ->  拉取离线消息
        dataManager.getChatManager().reqOfflineMessage();

        //加载历史通知
        dataManager.getChatManager().sendBoardCastHistoryPack(0L);

        dataManager.getChatManager().sendPushInfoPack();
        dataManager.getChatManager().sendFailureReceipts();
        dataManager.getChatManager().sendFailureMessage();

        dataManager.getChatManager().asyncFetchExpressionPack();

    }

    @Override
    public void loginError(Integer code) {
        HttpErrorCodeModel httpErrorCodeModel = new HttpErrorCodeModel();
        httpErrorCodeModel.setCode(code);
        ValueBox<HttpErrorCodeModel> object = new ValueBox<>();
        object.setValue(httpErrorCodeModel);
        EventBus.getDefault().post(object, "action.intent.login");

    }

    @Override
    public void loginDown(String reason) {
        notifyAllOnMainThread("logoutSuccess");
        dataManager.getHeartbeatManager().stopHeartBeat();
        ValueBox<String> object = new ValueBox<String>();
        object.setValue(reason);
        CommonUtils.postEventObject(object, "action.intent.logoff");
    }

    @Override
    public void onSocketConnecting() {
        dataManager.getChatManager().addTopDefault();
        notifyStateChanged("onStateChanged", IMEnum.Status.CONNECTING.getStatus());
    }

    /**
     * 连接成功，开始登录
     */
    @Override
    public void onConnectSuccess() {
        Logger.d("连接成功 开始登陆  ");
        dataManager.getHeartbeatManager().sendHeart();
        dataManager.getStatusManager().login();
    }

    @Override
    public void onDataReceiving() {
        notifyStateChanged("onStateChanged", IMEnum.Status.RECEIVING.getStatus());
    }

    @Override
    public void onDataReceiveComplete() {
        notifyStateChanged("onStateChanged", IMEnum.Status.COMPLETED.getStatus());
        notifyAllOnMainThread("onDataProcessed");
    }

    @Override
    public void onUserPcStatus(OnlineState onlineState) {

    }

    @Override
    public void onHeartPackTimeOut() {
        SocketClient.getInstance().packetTimeoutException();
    }

    @Override
    public void onNetError() {
        notifyStateChanged("onStateChanged", IMEnum.Status.NET_ERROR.getStatus());
    }

    @Override
    public void netConnect() {
    }

    @Override
    public void netDisconnect() {
        notifyStateChanged("onStateChanged", IMEnum.Status.NET_ERROR.getStatus());
    }

    /**
     * mathon is the listener method name handed to notifyAllOnMainThread. Routing every status
     * through here keeps getState equal to the last status broadcast.
     */
    private void notifyStateChanged(String mathon, String status) {
        notifyAllOnMainThread(mathon, status);
        setState(status);
    }

    public void refreshConnection() {
        connectIfNeeded();
    }

    /**
     * Three cases: when not logged in, nothing happens; when logged in with no connection, it
     * connects to the login user's IM host and port, skipping this if there is no user; when
     * already connected, it only sends a heartbeat. For example, screenOn on a live connection
     * sends just a heartbeat.
     */
    private void connectIfNeeded() {
        if (UserUtils.currentUserManager().isLogin()) {
            if (!SocketClient.getInstance().hasConnect()) {
                User user = UserUtils.currentUserManager().getLoginUser();
                if (user != null)
                    SocketClient.getInstance().connect(user.getImHost(), user.getImPort());
            } else {
                dataManager.getHeartbeatManager().sendHeart();
            }
        }
    }

    @Override
    public void connectedNetwork() {
        connectIfNeeded();
    }

    @Override
    public void disConnectNetwork() {
        // The socket is closed and the status set to NET_ERROR, and a later connectedNetwork
        // reconnects through connectIfNeeded.
        SocketClient.getInstance().closeConnect();
        notifyStateChanged("onStateChanged", IMEnum.Status.NET_ERROR.getStatus());
    }

    @Override
    public void onSecretaryOrTodoRefresh(NotifyAgency agency) {
        dataManager.getChatManager().notifyOrTodoWithSession(agency);
    }

    @Override
    public void onOffConfigResult(ArrayMap<String, Boolean> configs) {
        // The offline config map is stored first and then processed.
        Logger.d(" 离线的群组配置 ===>  " + configs);
        dataManager.getChatManager().setSessionConfig(configs);
        dataManager.getChatManager().processOffSessionConfig(configs);
    }

    @Override
    public void onOnConfigResult(String gid, Config config) {
        // Only the quiet flag of the config is applied, for the given group.
        dataManager.getChatManager().setSessionConfigOn(gid, config.isQuiet());
    }


    /**
     * Only the first topic's group id is used, so the other entries are ignored, and an empty list
     * throws IndexOutOfBoundsException.
     */
    public void cancelStickTopics(List<TopicExtra> topicExtras) {
        String groupId = topicExtras.get(0).getGroupId();
        dataManager.getChatManager().cancelStickSync(groupId);
    }

    @Override
    public void onSendRedPacket(RedPacketInfo redPacketInfo) {
        // Sending and opening a red packet share processRedPacketSend, and only the boolean tells
        // them apart: false here, true for open.
        dataManager.getChatManager().processRedPacketSend(redPacketInfo, false);
    }

    @Override
    public void onOpenRedPacket(RedPacketInfo redPacketInfo) {
        dataManager.getChatManager().processRedPacketSend(redPacketInfo, true);
    }

    @Override
    public void screenOn() {
        connectIfNeeded();
    }

    @Override
    public void screenOff() {

    }
}
