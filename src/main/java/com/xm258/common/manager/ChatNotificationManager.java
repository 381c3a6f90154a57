/*
 * Turns incoming chat messages into system notifications through one shared instance. onNewMessage
 * checks login, drops filtered types and messages that were not received, then
 * showMessageNotification looks up the sender asynchronously. It builds a title and body through
 * buildNotificationText and describeMessageType and hands both to showNotification, which posts a
 * notification that opens Main2Activity. On Android O and later the constructor creates two
 * notification channels up front. getInstance must run before anything else; destroy cancels
 * posted notifications and drops the instance so the next getInstance starts fresh.
 */
package com.xm258.common.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.im2.controller.interfaces.OnMainTabChangerListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.log.Logger;

public class ChatNotificationManager implements OnMainTabChangerListener{

    /**
     * Sentinel id: passing it to showNotification asks for a generated id instead of a fixed one,
     * so each such notification is posted on its own rather than replacing an earlier one.
     */
    public static int AUTO_ID = 0;
    public static int defaultImportance = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * Holds a Context for the life of the singleton, hence the lint suppression; only destroy
     * clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static ChatNotificationManager instance = null;
    private final Context context;
    private NotificationManager notificationManager = null;
    private boolean onConversation;
    /**
     * Channel ids handed to createChannel; creating a channel whose id already exists does not add
     * a second one.
     */
    private String imChannelId = "com.xm258.im";
    private String secretChannelId = "com.xm258.secret";

    /**
     * Channels exist only from API 26, so their creation is gated on the SDK level; the EventUtils
     * registration made here is undone in destroy.
     */
    private ChatNotificationManager(Context context){
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(imChannelId,"IM",notificationManager);
            createChannel(secretChannelId,"小秘书",notificationManager);
        }
        EventUtils.register(this);
    }

    /**
     * Double-checked locking creates the instance once; the context from the first call is kept,
     * and the argument of any later call is ignored until destroy resets the field.
     */
    public static ChatNotificationManager getInstance(Context context){
        if(instance == null){
            synchronized (ChatNotificationManager.class) {
                if(instance == null){
                    instance = new ChatNotificationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Cancels all notifications through the stored NotificationManager, unregisters from
     * EventUtils and nulls the singleton; with no instance it only assigns null.
     */
    public static void destroy(){
        if(instance!=null){
            if(instance.notificationManager!=null){
                instance.notificationManager.cancelAll();
            }
            EventUtils.unregister(instance);
        }
        instance=null;
    }


    /**
     * Both channels get the same settings: default importance, red light, vibration, public
     * lockscreen visibility and badges. The vibration pattern alternates off and on durations in
     * milliseconds: wait 100, vibrate 200, wait 300, vibrate 400.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String channelName, NotificationManager notifyManager){
        NotificationChannel notificationChannel = new NotificationChannel(id,channelName,NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        //是否绕过免打扰模式
        notificationChannel.setBypassDnd(true);
        notificationChannel.setVibrationPattern(new long[] {100,200,300,400});
        notifyManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Builds a notification with the app icon as small and large icon, the title, and the message
     * as text and ticker, then posts it only while a user is logged in; otherwise it is built and
     * discarded.
     */
    public void showNotification(String title, String message,int id) {
        Logger.d(" notification message ==> " + message);
        // 记录调用方是否要求自动生成 id，用于选择通知渠道
        boolean autoId = id == AUTO_ID;
        // The millisecond clock is narrowed to int, keeping its low 32 bits, so the id may be
        // negative, and two calls in the same millisecond share an id, the second replacing the
        // first.
        if(autoId){
            id = (int) System.currentTimeMillis();
        }
        NotificationCompat.Builder builder ;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String channelId = autoId?imChannelId:secretChannelId;
            // The support library of the build (25) has no channel argument; the app targets 25,
            // where a notification needs no channel.
            builder = new NotificationCompat.Builder(context);
        }else{
            builder = new NotificationCompat.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(R.drawable.icon_258)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_258))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .build();

        final Intent intent = new Intent(context, Main2Activity.class);
        if (UserManager.getInstance().isLogin()) {
            // Request code 1, flags 0 and an equal intent on every call, so all these
            // notifications share one PendingIntent that opens Main2Activity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, 0);
            notification.contentIntent = contentIntent;
            // Posting with an id already on screen replaces that notification instead of adding
            // one.
            notificationManager.notify(id, notification);
        }
    }

    /**
     * 消息推送
     *
     * @param message 消息实体
     *
     * @return 未登录时返回 false，否则返回 true
     */
    public boolean onNewMessage(ChatMessage message) {
        if (!UserManager.getInstance().isLogin()) {
            return false;
        }

        // Returns true even when the message is filtered out or was not received; only the login
        // check yields false.
        if (shouldNotify(message)) {
            if (message.isReceive()) {
                // 消息通知
                showMessageNotification(message);
                // If the screen is off, a bright wake lock with ACQUIRE_CAUSES_WAKEUP switches it
                // on; releasing at once leaves the screen to time out as usual.
                PowerManager pm = (PowerManager) ShaoziApplication.getInstance().getSystemService(Context.POWER_SERVICE);
                if (pm != null && !pm.isScreenOn()) {
                    @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "bright");
                    wakeLock.acquire();
                    wakeLock.release();
                }
            }
        }

        return true;
    }

    /**
     * Opened red-packet messages raise nothing. getFrom must parse as a long, or parseLong throws
     * before any lookup. The sender lookup answers through onFinish, so the notification appears
     * only after the callback, and not at all when the info or its username is null.
     */
    private void showMessageNotification(ChatMessage message) {
        if (message.isRedPacketOpen()) {
            return;
        } else {
            UserUtils.getUserInfo(Long.parseLong(message.getFrom
                    ()), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    handleUserInfo(dbUserInfo);

                }

                public void handleUserInfo(DBUserInfo info) {
                    if (info != null && info.getUsername() != null) {
                        String notificationText = buildNotificationText(message, info);		//提示文本
                        String title ;
                        // Group messages get a fixed group title, broadcasts the organization
                        // title plus a broadcast suffix, and direct messages the sender's
                        // username.
                        if (message.isGroup()) {		//群组消息
                            title = "群组消息";
                        }else if (message.isBoardCast()) {
                            title = UserManager.getInstance().getCompanyOrganizationTitle() + "广播";
                        } else {
                            title = info.getUsername();
                        }

                        // AUTO_ID gives each chat message its own generated notification id.
                        showNotification(title, notificationText, AUTO_ID);
                    }
                }
            });
        }


    }

    /**
     * Text and text-image messages show their content; in groups it is prefixed with the sender
     * name and, when the message mentions the current user, an @-me tag. Example: group text "hi"
     * from user "Li" mentioning me gives "[有人@我]Li: hi", without the mention "Li: hi". All other
     * types go to describeMessageType.
     */
    private String buildNotificationText(ChatMessage message, DBUserInfo info) {
        String notificationText = "";
        if (message.isText()) {
            // The content is cast according to isText, so that check and the stored content type
            // must agree.
            DBTextContent textContent = (DBTextContent) message.getBasicContent();
            if (message.isGroup()) {		//群组消息
                if (textContent.isAtMe()) {		//有人@我
                    notificationText = "[有人@我]" + info.getUsername() + ": " + textContent.getText();		//@我
                } else {
                    notificationText = info.getUsername() + ": " + textContent.getText();					//文本
                }
            } else {
                notificationText = textContent.getText();
            }
        }
		else if(message.isTextImage()){
			DBTextImageContent textImageContent = (DBTextImageContent) message.getBasicContent();
        	if (message.isGroup()) {		//群组消息
        		if (textImageContent.isAtMe()) {		//有人@我
                    notificationText = "[有人@我]" + info.getUsername() + ": " + textImageContent.getDescribe();		//@我
                } else {
                	notificationText = info.getUsername() + ": " + textImageContent.getDescribe();				//文本
                }
        	} else {
        		notificationText = textImageContent.getDescribe();
        	}
		}
        else {
            notificationText = describeMessageType(message, info.getUsername());
        }
        return notificationText;
    }

    /**
     * Maps a type code to a short bracketed label, naming the sender only in group messages with a
     * non-null name; a group image from "Li" gives "Li发来[图片]", a direct one "[图片]". Codes without
     * a case return an empty string.
     */
    private String describeMessageType(ChatMessage msg,String senderName) {
        String notificationText = "";
        switch (msg.getType()) {
            case 49://群组通知
                notificationText = "[群组通知]";
                break;
            case 36://图片
                if (msg.isGroup() && senderName != null) {
                    notificationText = senderName + "发来[图片]";
                } else {
                    notificationText = "[图片]";
                }

                break;
            case 6://语音
                if (msg.isGroup() && senderName != null) {
                    notificationText = senderName + "发来[语音]";
                } else {
                    notificationText = "[语音]";
                }
                break;
            case 19://文件
            case 22:
                notificationText = "[文件]";
                break;
            case 21:
                if (msg.isGroup() && senderName != null) {
                    notificationText = senderName + "发来[文件]";
                } else {
                    notificationText = "[文件]";
                }
                break;
            case 58:
                // Uses the content's own description when content is present, otherwise a generic
                // label.
                if (msg.getBasicContent() != null) {
                    notificationText = msg.getBasicContent().getDescribe();
                } else {
                    notificationText = "[消息]";
                }
                break;
            case 54://表情
                if (msg.isGroup() && senderName != null) {
                    notificationText = senderName + ":[表情]";
                } else {
                    notificationText = "[表情]";
                }
                break;
            case 55://红包
                if (msg.getBasicContent() != null) {
                    notificationText = msg.getBasicContent().getDescribe();
                } else {
                    // Without content the label is built from the company_name_simple string
                    // resource, read through AppContextHolder rather than the stored context.
                    String company = AppContextHolder.getContext().getResources().getString(R.string.company_name_simple);
                    notificationText = "[" + company + "红包]";
                }
                break;
            case 50://投票
                notificationText = "[群组投票]";
                break;
            case 52://投票结果
                notificationText = "[投票结果]";
                break;
            case 48://群组话题
                notificationText = "[群组话题]";
                break;
            case 53://位置信息
                notificationText = "[位置信息]";
                break;
            default:
                break;
        }

        return notificationText;
    }

    /**
     * Returns false for thirteen listed type codes, so onNewMessage raises no notification for
     * them; every other type may notify.
     */
    private boolean shouldNotify(ChatMessage message) {
        return !((message.getType().intValue() == 201)
                || (message.getType().intValue() == 202)
                || (message.getType().intValue() == 203)
                || (message.getType().intValue() == 204)
                || (message.getType().intValue() == 205)
                || (message.getType().intValue() == 206)
                || (message.getType().intValue() == 234)
                || (message.getType().intValue() == 235)
                || (message.getType().intValue() == 231)
                || (message.getType().intValue() == 232)
                || (message.getType().intValue() == 233)
                || (message.getType().intValue() == 19)
                || (message.getType().intValue() == 22));
    }

    /**
     * Callback from OnMainTabChangerListener; it only records the flag in onConversation.
     */
    @Override
    public void isOnConversation(boolean flag){
        this.onConversation = flag;
    }

}
