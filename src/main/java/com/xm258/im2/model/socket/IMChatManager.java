/*
 * Keeps the local chat store, the session list and the UI listeners in step with the socket
 * traffic, through one shared instance. Incoming packs go through dispatchMessagePack onto a
 * three-worker pool. There each pack is parsed from JSON, written to the message table and a
 * per-type content table, and announced with notifyAllOnMainThread by listener method name.
 * Outgoing messages are stored first; images, files and audio are then uploaded before sendPack
 * frames the message, and sendPack marks timed-out chat packs as failed. Session, draft, receipt,
 * search and expression work is queued on a single chat thread, while the HTTP calls for sticks,
 * collects and expressions answer through DMListener or IMResultListener callbacks. Increment
 * markers for offline messages and expression packs are kept through SPUtils, so later pulls ask
 * only for newer data.
 */
package com.xm258.im2.model.socket;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.common.bean.SearchMessageCount;
import com.xm258.common.http.DeprecatedHttpManager;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.manager.ChatNotificationManager;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.SPUtils;
import com.xm258.core.utils.rxjava.RxSchedulersHelper;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.task.upload.strategy.ImageUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.constant.IMConstant;
import com.xm258.im2.model.bean.BDPioResult;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.CollectMessage;
import com.xm258.im2.model.bean.CollectTotal;
import com.xm258.im2.model.bean.ConUnReadCount;
import com.xm258.im2.model.bean.ExpressionPack;
import com.xm258.im2.model.bean.IMMessageAllRead;
import com.xm258.im2.model.bean.IMMessageReadList;
import com.xm258.im2.model.bean.IMMessageReadStatus;
import com.xm258.im2.model.bean.IMOnReceipt;
import com.xm258.im2.model.bean.MessageRevoke;
import com.xm258.im2.model.bean.MsgHistoryEntity;
import com.xm258.im2.model.bean.MsgRepEntity;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.model.bean.Receipt;
import com.xm258.im2.model.bean.RefMessage;
import com.xm258.im2.model.bean.Revoke;
import com.xm258.im2.model.bean.SearchTextContent;
import com.xm258.im2.model.bean.VoteContent;
import com.xm258.im2.model.bean.VoteSendBean;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.IMDatabaseManager;
import com.xm258.im2.model.database.chat.dao.DBExpressionDao;
import com.xm258.im2.model.database.chat.dao.DBExpressionPackDao;
import com.xm258.im2.model.database.chat.dao.DBMessageDao;
import com.xm258.im2.model.database.chat.dao.DBReceiptDao;
import com.xm258.im2.model.database.chat.dao.DBTextContentDao;
import com.xm258.im2.model.database.chat.dao.DBTextImageContentDao;
import com.xm258.im2.model.database.chat.dao.DBVoteResultDetailDao;
import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.database.chat.entity.DBBasicContent;
import com.xm258.im2.model.database.chat.entity.DBDepInContent;
import com.xm258.im2.model.database.chat.entity.DBDepOutContent;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.database.chat.entity.DBEnpInContent;
import com.xm258.im2.model.database.chat.entity.DBEnpOutContent;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.chat.entity.DBExpressionPack;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.database.chat.entity.DBGpChangerContent;
import com.xm258.im2.model.database.chat.entity.DBGpCreatedContent;
import com.xm258.im2.model.database.chat.entity.DBGpDismissContent;
import com.xm258.im2.model.database.chat.entity.DBGpOperContent;
import com.xm258.im2.model.database.chat.entity.DBGpQuitContent;
import com.xm258.im2.model.database.chat.entity.DBGpSetNameContent;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.im2.model.database.chat.entity.DBNoticeContent;
import com.xm258.im2.model.database.chat.entity.DBReceipt;
import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.model.database.chat.entity.DBTopicContent;
import com.xm258.im2.model.database.chat.entity.DBVoteContent;
import com.xm258.im2.model.database.chat.entity.DBVoteResultContent;
import com.xm258.im2.model.database.chat.entity.DBVoteResultDetail;
import com.xm258.im2.model.database.chat.entity.DBWebContent;
import com.xm258.im2.model.http.request.ChatExpressionAddRequest;
import com.xm258.im2.model.http.request.ChatExpressionDelRequest;
import com.xm258.im2.model.http.request.ChatGetExpressionPackRequest;
import com.xm258.im2.model.http.request.ChatGetExpressionsRequest;
import com.xm258.im2.model.http.request.MessageCollectAddRequest;
import com.xm258.im2.model.http.request.MessageCollectListRequest;
import com.xm258.im2.model.http.request.MessageCollectTotalRequest;
import com.xm258.im2.model.http.request.NoticeReadStatusRequest;
import com.xm258.im2.model.http.request.StickAddCommentRequest;
import com.xm258.im2.model.http.request.StickAddNoticeRequest;
import com.xm258.im2.model.http.request.StickAddTopicRequest;
import com.xm258.im2.model.http.request.StickAddVoteRequest;
import com.xm258.im2.model.http.request.StickCancelRequest;
import com.xm258.im2.model.http.request.StickDetailRequest;
import com.xm258.im2.model.http.request.TopStickListRequest;
import com.xm258.im2.model.http.request.TopThreeRequest;
import com.xm258.im2.model.http.request.TopicSearchRequest;
import com.xm258.im2.model.http.request.VotedRequest;
import com.xm258.im2.model.http.response.ChatExpressionPackResponse;
import com.xm258.im2.model.http.response.ChatExpressionResponse;
import com.xm258.im2.model.http.response.CommonStickResponse;
import com.xm258.im2.model.http.response.ExpressionAddResponse;
import com.xm258.im2.model.http.response.NoticeDetailResponse;
import com.xm258.im2.model.http.response.NoticeReadResponse;
import com.xm258.im2.model.http.response.StickAddCommonResponse;
import com.xm258.im2.model.http.response.StickCommentResponse;
import com.xm258.im2.model.http.response.TopStickListResponse;
import com.xm258.im2.model.http.response.TopThreeResponse;
import com.xm258.im2.model.http.response.TopicDetailResponse;
import com.xm258.im2.model.http.response.TopicSearchDataResponse;
import com.xm258.im2.model.http.response.TopicSearchResponse;
import com.xm258.im2.model.http.response.VoteDetailResponse;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.interfaces.IMSession;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.packet.IMHistoryPack;
import com.xm258.im2.model.socket.packet.IMMessageIncrement;
import com.xm258.im2.model.socket.packet.IMMessagePack;
import com.xm258.im2.model.socket.packet.IMMessageReadListPack;
import com.xm258.im2.model.socket.packet.IMMessageRevokePack;
import com.xm258.im2.model.socket.packet.IMOfflinePack;
import com.xm258.im2.model.socket.packet.IMPushDevicePack;
import com.xm258.im2.model.socket.packet.IMReceiptAllPack;
import com.xm258.im2.model.socket.packet.IMReceiptArrayPack;
import com.xm258.im2.model.socket.packet.IMReceiptsPack;
import com.xm258.im2.model.socket.packet.IMSessionUnReadPack;
import com.xm258.im2.model.socket.packet.content.IMOnlineReceiptPack;
import com.xm258.im2.controller.bean.SessionState;
import com.xm258.im2.utils.IMUtils;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.RomUtils;
import com.xm258.im2.utils.RxSchedulers;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.audio.EffectType;
import com.xm258.im2.utils.audio.SoundEffectPlayer;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.user.model.bean.User;
import com.xm258.user.utils.UserUtil;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.ModelUtils;
import com.xm258.utils.PictureUtil;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A lazily built singleton that clearInstance tears down. It relies on inherited members it does
 * not declare: sendPacket to frame and send, handler to post to the main thread, and
 * notifyAllOnMainThread and notifyAllObservers to call listener methods by name.
 */
@SuppressWarnings("ALL")
public class IMChatManager extends IMPacketManager {


    /**
     * Both manager references are taken from the other singletons when this object is built.
     * destroy clears those singletons, so only a new IMChatManager, built by getInstance after
     * clearInstance, picks up fresh ones.
     */
    private IMMessageManager messageManager = IMMessageManager.getInstance();
    private IMSessionManager sessionManager = IMSessionManager.getInstance();
    /**
     * Created on first use by getDatabaseManager, which also opens the connection. destroy closes
     * it and sets it back to null.
     */
    private IMDatabaseManager databaseManager;

    /**
     * Has a single worker, so session, draft, receipt, search and expression tasks submitted here
     * run one at a time in the order they were queued.
     */
    private ExecutorService chatThread = Executors.newSingleThreadExecutor();
    /**
     * Three workers handle packet dispatch and sending, so two tasks queued here close together
     * may run at the same time and finish in either order.
     */
    private ExecutorService messageThread = Executors.newFixedThreadPool(3);

    private static IMChatManager instance;

    private static final int DEFAULT_VALUE = -1;
    /**
     * Online packets whose JSON type equals this value answer a message this client sent.
     * processOnlineMessage hands them to upMsgIdAndTimeInDBSync instead of storing them as a new
     * message.
     */
    private static final int MSG_REPLACE_TYPE = 46;
    private static final int SESSION_DRIFT_CLOSE = 0;
    private static final int SESSION_DRIFT_OPEN = 1;

    /**
     * Content objects keyed by msgId. insertMsgContentSync fills it and getBasicContentSync reads
     * it before the database, so a cached entry wins over its row. It is wrapped with
     * synchronizedMap because the message workers and the chat thread both write to it.
     */
    private Map<String, DBBasicContent> contentCache = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * A map from session id to a flag. setSessionConfig replaces it, and processOffSessionConfig
     * replays every entry after each offline batch, where each value becomes that session's
     * intruding flag.
     */
    private ArrayMap<String, Boolean> sessionConfig = new ArrayMap<>();
    /**
     * Id of the session the UI reports as open, set through setSessionId. An empty value means
     * none is open, which setNewOffMsgList checks. processRedPacketSend uses this id for packets
     * the user opens.
     */
    private String sessionId = "";

    public int getGroupMemberSize() {
        return groupMemberSize;
    }

    public void setGroupMemberSize(int groupMemberSize) {
        this.groupMemberSize = groupMemberSize;
    }

    private int groupMemberSize = 0;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionConfig(ArrayMap<String, Boolean> sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    private SPUtils spUtils;
    /**
     * These are SPUtils keys for the increment markers. The expression key has the pack id
     * appended, so pack -1 is stored under "chat_expression-1" and each pack keeps its own marker.
     */
    private static final String SZ_MODULE_INCREMENT_CHAT_OFFLINE = "chat_offline";
    private static final String SZ_MODULE_INCREMENT_EXPRESSION = "chat_expression";
    private static final String SZ_MODULE_INCREMENT_EXPRESSION_PACK = "chat_expression_pack";
    /**
     * Timestamp of the last online message handled. processMsgRing compares a new message against
     * it to keep bursts from ringing repeatedly.
     */
    private long chatTime = 0;

    public static void setInstance(IMChatManager instance) {
        IMChatManager.instance = instance;
    }

    /**
     * Builds the database manager lazily with no lock: the first caller on any thread creates it
     * and opens the connection, and later calls reuse it until destroy sets it back to null.
     */
    IMDatabaseManager getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = new IMDatabaseManager();
            databaseManager.initConnection();
        }
        return databaseManager;
    }

    /**
     * Built on first use with the store name from AvatarIcons.getSpName. destroy drops it, so the
     * next use builds it again.
     */
    private SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    /**
     * Written when an offline batch finishes, when a receipt array arrives, and with each online
     * message's timestamp. reqOfflineMessage sends whatever was written last.
     */
    private void setChatOffIncrementTime(long timestamp) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CHAT_OFFLINE, timestamp);
    }

    private long getChatOffIncrementTime() {
        // Reads 0 when nothing was ever written, so the first offline request asks from 0.
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CHAT_OFFLINE, 0L);
    }

    private void setExpressionIncrementTime(Long packId, long timestamp) {
        // Each pack has its own marker. asyncFetchExpressionForPackId sends it and moves it to the
        // reply's max_identity only when something changed.
        getSpUtils().putLong(SZ_MODULE_INCREMENT_EXPRESSION + packId, timestamp);
    }

    private long getExpressionIncrementTime(Long packId) {
        // Reads 0 for a pack that has never been fetched successfully, so the first request for
        // that pack asks for everything from 0.
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_EXPRESSION + packId, 0);
    }

    private void setExpressionPackIncrementTime(long timestamp) {
        // The marker for the pack list itself, which asyncFetchExpressionPack moves only when the
        // reply holds inserts or updates.
        getSpUtils().putLong(SZ_MODULE_INCREMENT_EXPRESSION_PACK, timestamp);
    }

    private long getExpressionPackIncrementTime() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_EXPRESSION_PACK, 0);
    }


    /**
     * Tears down in a fixed order. Preferences are dropped, both managers' singletons are cleared
     * and both pools are told to stop, and only then is the database closed.
     */
    private void destroy() {
        spUtils = null;
        IMSessionManager.clearInstance();
        IMMessageManager.clearInstance();
        chatThread.shutdown();
        messageThread.shutdown();
        try {
            // awaitTermination with a zero timeout does not wait, so a pool that has not
            // terminated yet goes straight to shutdownNow. That call interrupts running tasks and
            // drops queued ones.
            if (!chatThread.awaitTermination(0, TimeUnit.SECONDS)) {
                chatThread.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            if (!messageThread.awaitTermination(0, TimeUnit.SECONDS)) {
                messageThread.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Closed last, after both pools were told to stop. The null check covers an instance that
        // never touched the database.
        if (databaseManager != null) {
            databaseManager.close();
            databaseManager = null;
        }
    }

    /**
     * Runs destroy on the current instance and then clears the reference. The next getInstance
     * builds a new instance with new pools and a new database manager.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.destroy();
        }
        instance = null;
    }

    private IMChatManager() {
    }

    /**
     * Creates the instance once under the class lock. The outer check skips locking once an
     * instance exists.
     */
    public static IMChatManager getInstance() {
        if (instance == null) {
            synchronized (IMChatManager.class) {
                if (instance == null) {
                    instance = new IMChatManager();
                }
            }
        }
        return instance;
    }

    public IMMessageManager getMessageManager() {
        return messageManager;
    }

    public IMSessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Package-level access, so other managers in this package can read or seed content by msgId in
     * the same map getBasicContentSync reads.
     */
    Map<String, DBBasicContent> getContentCache() {
        return contentCache;
    }

    /**
     * 聊天线程
     */
    public ExecutorService getChatThread() {
        // Exposed so callers can queue their own work behind this manager's session and receipt
        // tasks, keeping it ordered relative to them.
        return chatThread;
    }

    /**
     * 处理消息包
     */
    public void dispatchMessagePack(final MessagePack messagePack) {
        // Each pack becomes its own task on the three-worker pool, so two packs arriving together
        // may be processed at once and finish out of order.
        messageThread.submit(new Runnable() {
            @Override
            public void run() {
                // A task queued before destroy can still start after shutdown; this check turns it
                // into a no-op then.
                if (!messageThread.isShutdown()) {
                    // Codes without a case fall to default and are dropped. Codes 1, 2 and 3 are
                    // the same set isOnCode treats as chat message packs in sendPack.
                    switch (messagePack.getCode()) {
                        case 1:
                        case 2:
                        case 3:
                            processOnlineMessage(messagePack.getData());
                            break;
                        case 8:
                            processMsgReadList(messagePack.getData());
                            break;
                        case 11:
                        case 12:
                            // Codes 11 and 12 share one listener method name and code 13 uses
                            // another. processHistoryMessage uses that name both to decide whether
                            // to update the session "24" and as the notification to send.
                            processHistoryMessage(messagePack.getData(), "onRecHistoryMsgList");
                            break;
                        case 13:
                            processHistoryMessage(messagePack.getData(), "onReceiveBroadcastHistory");
                            break;
                        case 17:
                            processOfflineMessage(messagePack.getData());
                            break;
                        case 21:
                            //撤回回包
                            if (messagePack.isRevokeError()) {
                               notifyAllOnMainThread("onMessageUnRevoke");
                            } else {
                                processMessageRevoke(messagePack.getData());
                            }
                            break;
                        case 16:
                            processOnReceipt(messagePack.getData());
                            break;
                        case 20:
                            processOnReceiptArray(messagePack.getData());
                            break;
                        case 18:
                            processSessionUnRead(messagePack.getData());
                            break;
                        case 22:
                            processSessionMsgAllRead(messagePack.getData());
                            break;
                        case 19:
                            processSessionDel(messagePack.getData());
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    /**
     * 会话内消息标记为已读
     */
    private void processSessionMsgAllRead(String data) {
        // A null parse result is ignored. Otherwise the message manager handles the read marking
        // first, then the stored session's badge is set to 0 and sent out. A sourceId with no
        // stored session gets only the message manager's change.
        IMMessageAllRead imMessageAllRead = JSONUtils.fromJson(data, IMMessageAllRead.class);
        if (imMessageAllRead != null) {
            messageManager.processMsgAllRead(imMessageAllRead.getSourceId());
            DBSession conversation = getDatabaseManager().getSessionDao().load(imMessageAllRead.getSourceId());
            if (conversation != null) {
                conversation.setBadge(0);
                getDatabaseManager().getSessionDao().update(conversation);
                notifyAllOnMainThread("onUpdateConversation", conversation);
            }
        }

    }

    private void processSessionDel(String data) {
        try {
            // The receipt sits as a JSON string in the content field. A malformed outer object is
            // only printed.
            JSONObject jsonObject = new JSONObject(data);
            String content = jsonObject.optString("content");
            Receipt receipt = JSONUtils.fromJson(content, Receipt.class);
            // That message is set to read state 2. Its session's badge is cleared only if it has
            // one, and then processReadState moves every older stored message at read state 0 to 2
            // and recounts the badge.
            DBMessage dbMessage = getDatabaseManager().getMessageDao().load(receipt.getReceiptMsgId());
            if (dbMessage != null) {
                dbMessage.setReadState(2);
                getDatabaseManager().getMessageDao().update(dbMessage);
                DBSession conversation = getDatabaseManager().getSessionDao().load(dbMessage.getSessionId());
                if (conversation != null && conversation.hasBadge()) {
                    conversation.setBadge(0);
                    getDatabaseManager().getSessionDao().update(conversation);
                    notifyAllOnMainThread("onUpdateConversation", conversation);
                }
                processReadState(dbMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话未读数
     */
    private void processSessionUnRead(String data) {
        // Only the first count in the array is used, and it is applied only to the stored session
        // "24", the id the broadcast methods here use. If that session exists, its badge is
        // overwritten with the count and a history request for it is sent.
        List<ConUnReadCount> conUnReadCounts = JSONUtils.fromJson(data, new TypeToken<List<ConUnReadCount>>() {
        }.getType());
        ConUnReadCount count = conUnReadCounts.get(0);
        DBSession conversation = getDatabaseManager().getSessionDao().load("24");
        if (conversation != null) {
            conversation.setBadge(count.getCount());
            getDatabaseManager().getSessionDao().insertOrReplace(conversation);
            sendPack(IMHistoryPack.toHistoryPack("24", 0, 1, 13));
        }
    }

    /**
     * 批量回执
     */
    private void processOnReceiptArray(String data) {
        // Each receipt in the batch goes through updateMsgWithOnlineReceipt. A null or empty list
        // skips that step, but the offline marker still moves to the pack's updateId, so later
        // offline pulls start after this batch.
        IMOnlineReceiptPack pack = JSONUtils.fromJson(data, IMOnlineReceiptPack.class);
        boolean arrayIsSuccess = pack.getReceipts() != null && pack.getReceipts().size() > 0;
        if (arrayIsSuccess) {
            for (IMReceiptsPack receiptsPack : pack.getReceipts()) {
                updateMsgWithOnlineReceipt(receiptsPack.getContent());
            }
        }
        setChatOffIncrementTime(pack.getUpdateId());
    }

    /**
     * 单个回执
     */
    private void processOnReceipt(String data) {
        // The single receipt is carried as a JSON string in the content field. Unlike the array
        // form, it does not move the offline marker.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String content = jsonObject.optString("content");
            updateMsgWithOnlineReceipt(content);
        } catch (JSONException e) {
            Logger.d("");
            e.printStackTrace();
        }
    }

    /**
     * Expects the message named by receiptMsgId to be in the table. Which branch runs depends on
     * whether this client received or sent that message.
     */
    private void updateMsgWithOnlineReceipt(String data) {
        IMOnReceipt receipt = JSONUtils.fromJson(data, IMOnReceipt.class);
        Integer receiptNum = receipt.getReceiptNum();
        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(receipt.getReceiptMsgId());
        // For a received message the receipt sets read state 1 and clears its session badge. If
        // the message is audio, listeners are also told it is read.
        if (dbMessage.isReceive()) {
            dbMessage.setReadState(1);
            getDatabaseManager().getMessageDao().updateInTx(dbMessage);
            clearConBadgeSync(dbMessage.getSessionId());
            if (dbMessage.isAudio()) {
                notifyAllOnMainThread("onAudioMsgSetReadSync", receipt.getReceiptMsgId());
            }
        } else {
            // For a sent message the new receipt count is stored. Then broadcast listeners or
            // normal chat listeners, depending on the message kind, get the id and the count.
            dbMessage.setReceiptNum(receiptNum);
            getDatabaseManager().getMessageDao().updateInTx(dbMessage);
            if (dbMessage.isBoard()) {
                notifyAllOnMainThread("onReceiptWithBroadcast", receipt.getReceiptMsgId(), receiptNum);
            } else {
                notifyAllOnMainThread("onUpMsgWithReceipt", receipt.getReceiptMsgId(), receiptNum);
            }
        }

    }
//回执发送失败时存下消息id，之后重发

    /**
     * 添加未回执的消息
     */
    public void addMessageReceipt(long id, String msgId) {
        // Inserts nothing when a row for this msgId already exists, so repeated failures for one
        // message keep a single row. The caller chooses the row id, and insertOrReplace overwrites
        // any row that has the same id.
        List<DBReceipt> dbReceipts = failureReceipts(msgId);
        boolean has = dbReceipts != null && dbReceipts.size() > 0;
        if (!has) {
            DBReceipt dbReceipt = new DBReceipt();
            dbReceipt.setId(id);
            dbReceipt.setMsgId(msgId);
            getDatabaseManager().getDaoSession().getDBReceiptDao().insertOrReplace(dbReceipt);
        }
    }

    /**
     * Returns the rows whose msgId column matches the argument by LIKE. Both addMessageReceipt and
     * removeReceiptInDB use it.
     */
    private List<DBReceipt> failureReceipts(String msgId) {
        return getDatabaseManager().getDaoSession().getDBReceiptDao().queryBuilder().where(DBReceiptDao.Properties.MsgId.like(msgId)).build().list();
    }

    /**
     * 重发未回执的消息
     */
    public void sendFailureReceipts() {
        // A stored msgId may hold several ids, which CommonUtils.splitToList separates. Each id's
        // stored message becomes one receipt entry, and the entries of one row leave together as
        // one receipt array pack. Rows are not deleted here; removeReceiptInDB does that.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                List<DBReceipt> receipts = getDatabaseManager().getDaoSession().getDBReceiptDao().loadAll();
                for (DBReceipt dbReceipt : receipts) {
                    List<String> msgIds = CommonUtils.splitToList(dbReceipt.getMsgId());
                    List<IMReceiptsPack> receiptsPacks = new ArrayList<>();
                    for (String msgId : msgIds) {
                        receiptsPacks.add(getDatabaseManager().getMessageDao().load(msgId).toChat().toReceiptPackArray());
                    }
                    if (receiptsPacks.size() > 0) {
                        sendPack(new IMReceiptArrayPack(receiptsPacks).buildPack());
                    }
                }
            }
        });
    }

    /**
     * 扫描未发送成功的消息，重新发出去
     */

    public void sendFailureMessage() {
        // Selects stored messages this client sent whose send status is anything but 2, the value
        // upMsgIdAndTimeInDBSync writes when the server answers. They are taken oldest first,
        // rebuilt with their content and handed to sendMessage, which stores them again and
        // resends.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBMessage> queryBuilder = getDatabaseManager().getMessageDao().queryBuilder();
                queryBuilder.where(DBMessageDao.Properties.SendStatus.notEq(2));
                queryBuilder.where(DBMessageDao.Properties.Source.eq(ChatMessage.MESSAGE_SENDER));
                queryBuilder.orderAsc(DBMessageDao.Properties.Timestamp);
                queryBuilder.build();
                // greenDAO's list() runs the query each time it is called, so the emptiness check
                // and the loop each query the table.
                if (!queryBuilder.list().isEmpty()) {
                    for (DBMessage dbMessage : queryBuilder.list()) {
                        ChatMessage chat = dbMessage.toChat();
                        DBBasicContent basicContent = getInstance().getBasicContentSync(dbMessage.getType(), dbMessage.getMsgId());
                        // A message whose content is neither cached nor stored is skipped rather
                        // than sent without content.
                        if (basicContent != null) {
                            chat.setBasicContent(basicContent);
                            sendMessage(chat);
                        }
                    }
                }
            }
        });
    }


    //收到回执后删除存在本地的回执消息id
    public void removeReceiptInDB(final String msgId) {
        // Runs on the chat thread, so it keeps its order with sendFailureReceipts, which also runs
        // there. Every row matched for msgId is deleted by its key.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                List<DBReceipt> dbReceipts = failureReceipts(msgId);
                boolean has = dbReceipts != null && dbReceipts.size() > 0;
                if (has) {
                    for (DBReceipt dbReceipt : dbReceipts) {
                        getDatabaseManager().getDaoSession().getDBReceiptDao().deleteByKey(dbReceipt.getId());
                    }
                }
            }
        });
    }


    /**
     * 拉取离线消息
     */
    public void reqOfflineMessage() {
        // Asks for changes since the stored marker, or since 0 on first use.
        // processOfflineMessage, which code 17 packs reach, moves the marker forward once a batch
        // is applied.
        sendPack(new IMOfflinePack(getChatOffIncrementTime()).buildPack());
    }


    /**
     * The quoted message of a session's draft is kept through SPUtils under refMessageKey, not in
     * the database. clearSessionDraft removes it.
     */
    public void saveRefMessageForDraft(RefMessage refMessage, String sessionId) {
        getSpUtils().setObject(refMessageKey(sessionId), refMessage);
    }

    /**
     * 取草稿引用消息
     */
    public RefMessage fetchRefMessageForDraft(String sessionId) {
        return getSpUtils().getObject(refMessageKey(sessionId), RefMessage.class);
    }

    public void clearRefMessageForDraft(String sessionId) {
        getSpUtils().remove(refMessageKey(sessionId));
    }

    /**
     * One key per session; for example, session "1001" is stored under "refDraft1001".
     */
    private String refMessageKey(String sessionId) {
        return "refDraft" + sessionId;
    }

    /**
     * Runs on the chat thread, and a session with no stored row is ignored. Empty or null text
     * clears the draft flag and title and sets the session time back to its last message's
     * timestamp, which stays unchanged if that message is gone. Non-empty text sets the flag,
     * stores the text as the title and sets the time to now. Either way listeners then get
     * onUpdateConversation.
     */
    public void saveSessionDraftState(String draftState, String sessionId) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                DBSession session = getDatabaseManager().getSessionDao().load(sessionId);
                if (session != null) {
                    if (TextUtils.isEmpty(draftState)) {
                        session.setIsDraft(0);
                        session.setTitle("");
                        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(session.getMsgId());
                        if (dbMessage != null) {
                            session.setLastTime(dbMessage.getTimestamp());
                        }
                    } else {
                        session.setIsDraft(1);
                        session.setTitle(draftState);
                        session.setLastTime(System.currentTimeMillis());
                    }
                    getDatabaseManager().getSessionDao().update(session);
                    notifyAllOnMainThread("onUpdateConversation", session);
                }
            }
        });
    }

    /**
     * The quoted message is removed at once on the caller's thread, while the session row update
     * waits on the chat thread. Unlike saveSessionDraftState with empty text, this does not set
     * the session time back.
     */
    public void clearSessionDraft(final String sessionId) {
        clearRefMessageForDraft(sessionId);
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                DBSession conversation = getDatabaseManager().getSessionDao().load(sessionId);
                if (conversation != null) {
                    conversation.setIsDraft(0);
                    conversation.setTitle("");
                    getDatabaseManager().getSessionDao().update(conversation);
                    notifyAllOnMainThread("onUpdateConversation", conversation);
                }
            }
        });
    }

    /**
     * 清除会话未读数
     */
    public void clearConBadge(final String sessionId) {
        // The badge is cleared on the chat thread, but the ignore marking below runs right away on
        // the caller's thread, so it may happen first. Session "24" is excluded from
        // setSessionMsgIgnore.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                clearConBadgeSync(sessionId);
            }
        });
        if (!sessionId.equals("24")) {
            messageManager.setSessionMsgIgnore(sessionId);
        }
    }

    /**
     * Runs on whatever thread calls it. The session manager writes the badge, then listeners get
     * onClearBadge with the id.
     */
    private void clearConBadgeSync(final String sessionId) {
        getSessionManager().setConBadgeDB(sessionId);
        notifyAllOnMainThread("onClearBadge", sessionId);
    }

    /**
     * 设置会话列表
     */
    public void initConversationList(final DMListener<List<DBSession>> listener) {
        // Loads the list on the chat thread. The error handler is empty, so a failure reaches
        // neither the listener nor onSessionListSetup.
        Observable.create(new Observable.OnSubscribe<List<DBSession>>() {
            @Override
            public void call(Subscriber<? super List<DBSession>> subscriber) {
                subscriber.onNext(getSessionManager().getConversationList());
            }
        }).compose(RxSchedulers.executorTransformer(chatThread))
                .subscribe(new Action1<List<DBSession>>() {
                    @Override
                    public void call(List<DBSession> data) {
                        if (listener != null) {
                            listener.onFinish(data);
                        }
                        // Sent after the direct callback, so the passed listener has the list
                        // before other listeners hear the list is ready.
                        notifyAllOnMainThread("onSessionListSetup");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                    }
                });
    }

    /**
     * 置顶默认消息
     */
    public void addTopDefault() {
        // Runs on the caller's thread, unlike notifyOrTodoWithSession, which calls the other
        // addDefaultSession on the chat thread.
        getSessionManager().addDefaultSession();
    }

    /**
     * 发送消息
     */
    public void sendMessage(final ChatMessage chat) {
        // The message row, its content and the session are stored before any network step, so a
        // send that later fails still leaves a row for sendFailureMessage to find.
        messageThread.submit(new Runnable() {
            @Override
            public void run() {
                messageManager.insertMessageSync(chat);
                insertMsgContentSync(chat);
                notifyConversation(chat);
                // Audio, image and file messages go to dispatchUpLoad, which frames the pack only
                // after the upload succeeds. Every other kind is framed at once with 6 and its
                // message code.
                boolean byPass = chat.isAudio() || chat.isImage() || chat.isFile();
                if (byPass) {
                    dispatchUpLoad(chat);
                } else {
                    // Only these kinds are echoed as onRecNewMsg here, and broadcasts also as
                    // onReceiveNewBroadcast. Other kinds get no new-message notice from this
                    // method.
                    if (chat.isStick() || chat.isLocation() || chat.isExpression() || chat.isRedPacket()) {
                        notifyAllOnMainThread("onRecNewMsg", chat);
                    }
                    if (chat.isBoardCast()) {
                        notifyAllOnMainThread("onReceiveNewBroadcast", chat);
                    }
                    sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
                }
            }
        });
    }

    /**
     * Callbacks registered by messageToOther, keyed by the new msgId. sendPack takes an entry out
     * when it sends the matching chat pack and calls it on success or timeout.
     */
    private Map<String, IMChat.MessageToOtherStatusListener> statusListeners = Collections.synchronizedMap(new HashMap<>());

    public void messageToOther(ChatMessage chatMessage, String targetId, IMChat.MessageToOtherStatusListener listener) {
        messageThread.submit(new Runnable() {
            @Override
            public void run() {
                // Builds a fresh message: a new uuid, this user as sender, and the target as both
                // receiver and session. It starts at send status 0, read state 0 and the current
                // time.
                String msgId = IMUtils.generateUuid();
                statusListeners.put(msgId, listener);
                ChatMessage chat = new ChatMessage();
                chat.setMsgId(msgId);
                chat.setFrom(UserUtils.getLoginUser().getId());
                chat.setTo(targetId);
                // A target RegularUtils.isNumeric accepts gets message code 1; any other target
                // gets 2.
                if (RegularUtils.isNumeric(targetId)) {
                    chat.setMessageCode(1);
                } else {
                    chat.setMessageCode(2);
                }
                chat.setReceiptNum(0);
                chat.setType(chatMessage.getType());
                chat.setSessionId(targetId);
                chat.setSource(ChatMessage.MESSAGE_SENDER);
                chat.setSendStatus(0);
                chat.setReadState(0);
                chat.setTimestamp(System.currentTimeMillis());

                // First looks for a stored content row of the original message and copies it into
                // a new object, so the forwarded message is written under its own id.
                DBBasicContent basicContent = getContent(chatMessage, msgId);

                if (basicContent != null) {
                    if (chat.isText()) {
                        DBTextContent textContent = (DBTextContent) basicContent;
                        // A text copy has its at list cleared before sending.
                        if (textContent.isAtMsg()) textContent.getAt().clear();
                        chat.setBasicContent(textContent);
                    } else {
                        chat.setBasicContent(basicContent);
                    }
                } else {
                    // With no stored content, the original's in-memory content object is reused
                    // for types 5, 36, 21, 57, 53 and 58 and given the new msgId. Other types are
                    // sent with no content.
                    if (chat.getType() == 5) {
                        DBTextContent dbTextContent = (DBTextContent) chatMessage.getBasicContent();
                        dbTextContent.setMsgId(msgId);
                        chat.setBasicContent(dbTextContent);
                    }

                    if (chat.getType() == 36) {
                        DBImageContent dbImageContent = (DBImageContent) chatMessage.getBasicContent();
                        dbImageContent.setMsgId(msgId);
                        chat.setBasicContent(dbImageContent);
                    }

                    if (chat.getType() == 21) {
                        DBFileContent dbFileContent = (DBFileContent) chatMessage.getBasicContent();
                        dbFileContent.setMsgId(msgId);
                        chat.setBasicContent(dbFileContent);
                    }

                    if (chat.getType() == 57) {
                        DBTextImageContent textImageContent = (DBTextImageContent) chatMessage.getBasicContent();
                        textImageContent.setMsgId(msgId);
                        chat.setBasicContent(textImageContent);
                    }

                    if (chat.getType() == 53) {
                        DBLocationContent locationContent = (DBLocationContent) chatMessage.getBasicContent();
                        locationContent.setMsgId(msgId);
                        chat.setBasicContent(locationContent);
                    }

                    if (chat.getType() == 58) {
                        DBWebContent webContent = (DBWebContent) chatMessage.getBasicContent();
                        webContent.setMsgId(msgId);
                        chat.setBasicContent(webContent);
                    }
                }

                // sendMessage queues another task on the same pool. onRecNewMsg is sent right
                // after queuing it, so listeners may hear of the message before its row is
                // written.
                sendMessage(chat);
                notifyAllOnMainThread("onRecNewMsg", chat);
            }
        });
    }

    /**
     * Tries the kinds in a fixed order and returns a new object filled by
     * ModelUtils.copyMatchingFields from the first stored row found. It returns null when the
     * message is none of these seven kinds or has no row.
     */
    private DBBasicContent getContent(ChatMessage chat, String msgId) {
        if (chat.isFile()) {
            DBFileContent fileContent = getDatabaseManager().getFileContentDao().load(chat.getMsgId());
            if (fileContent != null) {
                DBFileContent content = new DBFileContent();
                ModelUtils.copyMatchingFields(fileContent, content);
                return content;
            }
        }

        if (chat.isImage()) {
            DBImageContent imageContent = getDatabaseManager().getImageContentDao().load(chat.getMsgId());
            if (imageContent != null) {
                DBImageContent content = new DBImageContent();
                ModelUtils.copyMatchingFields(imageContent, content);
                return content;
            }
        }

        if (chat.isAudio()) {
            DBAudioContent audioContent = getDatabaseManager().getAudioContentDao().load(chat.getMsgId());
            if (audioContent != null) {
                DBAudioContent content = new DBAudioContent();
                ModelUtils.copyMatchingFields(audioContent, content);
                return content;
            }
        }

        if (chat.isText()) {
            DBTextContent textContent = getDatabaseManager().getTextContentDao().load(chat.getMsgId());
            if (textContent != null) {
                DBTextContent content = new DBTextContent();
                ModelUtils.copyMatchingFields(textContent, content);
                return content;
            }
        }

        if (chat.isExpression()) {
            DBEmotionContent emotionContent = getDatabaseManager().getDaoSession().getDBEmotionContentDao().load(chat.getMsgId());
            if (emotionContent != null) {
                DBEmotionContent content = new DBEmotionContent();
                ModelUtils.copyMatchingFields(emotionContent, content);
                return content;
            }
        }

        if (chat.isLocation()) {
            DBLocationContent locationContent = getDatabaseManager().getDaoSession().getDBLocationContentDao().load(chat.getMsgId());
            if (locationContent != null) {
                DBLocationContent content = new DBLocationContent();
                ModelUtils.copyMatchingFields(locationContent, content);
                return content;
            }
        }

        if (chat.isWebLine()) {
            DBWebContent webContent = getDatabaseManager().getDaoSession().getDBWebContentDao().load(chat.getMsgId());
            if (webContent != null) {
                DBWebContent content = new DBWebContent();
                ModelUtils.copyMatchingFields(webContent, content);
                return content;
            }
        }

        return null;
    }

    /**
     * 消息重发
     */
    public void messageReSend(final ChatMessage chat) {
        // Runs on the caller's thread, unlike sendMessage. It resets send status to 0 and the time
        // to now, passes the message to insertMessageSync and refreshes the session, but does not
        // write the content again.
        chat.setSendStatus(0);
        chat.setTimestamp(System.currentTimeMillis());
        messageManager.insertMessageSync(chat);
        notifyConversation(chat);
        // Media are uploaded again from their local paths; every other kind is framed and sent at
        // once.
        boolean byPass = chat.isAudio() || chat.isImage() || chat.isFile();
        if (byPass) {
            dispatchUpLoad(chat);
        } else {
            sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
        }

    }

    /**
     * Only image, file and audio messages are handled here. An image or file with no local path is
     * framed and sent without an upload; audio has no such check.
     */
    private void dispatchUpLoad(final ChatMessage chat) {
        if (chat.isImage()) {
            final DBImageContent imageContent = (DBImageContent) chat.getBasicContent();

            if (imageContent.getImagePath() == null) {
                sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
            } else if (imageContent.isNeedCompress()) {
                PictureUtil.compressPicture(imageContent.getImagePath(), new PictureUtil.FileCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        imageContent.setImagePath(file.getAbsolutePath());
                        imageContent.setFileSize(file.length());
                        upLoadImage(chat, imageContent);
                    }
                });
            } else {
                upLoadImage(chat, imageContent);
            }
        }

        if (chat.isFile()) {
            final DBFileContent fileContent = (DBFileContent) chat.getBasicContent();
            if (fileContent.getFilePath() == null) {
                sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
            } else {
                FileUploadTask fileUploadTask = FileManager.getInstance().createUploadTask(fileContent.getFilePath(), FileUtils.FileType.FILE_TYPE_FILE);
                FileManager.getInstance().startUpload(fileUploadTask, new FileBaseTask.UpLoadProgress() {
                    @Override
                    public void onProgress(long mCurrentBytes, long mTotalBytes, boolean isUploading) {
                        // Integer percentage of the upload; for example 2500 of 10000 bytes gives
                        // 25. It is kept only on the content object here.
                        int progress = (int) (100 * mCurrentBytes / mTotalBytes);
                        fileContent.setProgress(progress);
                    }
                }, new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(String md5) {
                        // On success the file is marked uploaded at 100 and the pack is built from
                        // the updated content.
                        fileContent.setProgress(100);
                        fileContent.setIsUpLoad(true);
                        chat.setBasicContent(fileContent);
                        sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
                    }

                    @Override
                    public void onError(String message) {
                        // On failure listeners get onMsgPackTimeOut, and upMsgSendStatusInDBSync
                        // sets send status 1 so sendFailureMessage picks the message up later.
                        notifyAllOnMainThread("onMsgPackTimeOut", chat.getMsgId());
                        upMsgSendStatusInDBSync(chat.getMsgId());
                    }
                });
            }
        }
        if (chat.isAudio()) {
            final DBAudioContent audioContent = (DBAudioContent) chat.getBasicContent();
            FileUploadTask fileUploadTask = FileManager.getInstance().createUploadTask(audioContent.getAudioPath(), FileUtils.FileType.FILE_TYPE_RADIO);
            FileManager.getInstance().startUpload(fileUploadTask, null, new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String md5) {
                    // The md5 from the upload is put on the content before the pack is built from
                    // the message.
                    audioContent.setAudioMD5(md5);
                    sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
                }

                @Override
                public void onError(String message) {
                    notifyAllOnMainThread("onMsgPackTimeOut", chat.getMsgId());
                    upMsgSendStatusInDBSync(chat.getMsgId());
                }
            });
        }
    }

    /**
     * Compression is turned off on the task when it is an ImageUploadTask, so the only compression
     * is the one dispatchUpLoad does when isNeedCompress is set.
     */
    private void upLoadImage(final ChatMessage chat, final DBImageContent imageContent) {
        FileUploadTask imageUploadTask = FileManager.getInstance().createUploadTask(imageContent.getImagePath(), FileUtils.FileType.FILE_TYPE_IMAGE);
        if (imageUploadTask instanceof ImageUploadTask) {
            ((ImageUploadTask) imageUploadTask).setCompress(false);
        }
        FileManager.getInstance().startUpload(imageUploadTask, null, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String md5) {
                // The upload md5 goes on the content before framing. A failure follows the same
                // path as a failed file or audio upload.
                imageContent.setImageMD5(md5);
                sendPack(chat.toPack().buildPack(6, chat.getMessageCode()));
            }

            @Override
            public void onError(String message) {
                notifyAllOnMainThread("onMsgPackTimeOut", chat.getMsgId());
                upMsgSendStatusInDBSync(chat.getMsgId());
            }
        });
    }

    /**
     * 处理图片
     */
    public void processPics(List<String> paths, boolean compress, String sessionId, final IMChat.FileToCompressListener listener) {
        // Each path gets its own processPic chain, so results may reach the listener out of list
        // order. An empty list does nothing.
        if (!paths.isEmpty()) {
            for (String picPath : paths) {
                processPic(picPath, compress, sessionId, listener);
            }
        }
    }

    public void processPic(final String path, final boolean compress, final String sessionId, final IMChat.FileToCompressListener listener) {
        // Builds the image message off the main thread with RxSchedulersHelper.io_main and passes
        // it to the listener. The error handler is empty, so a failure gives no callback.
        Observable.create(new Observable.OnSubscribe<ChatMessage>() {
            @Override
            public void call(Subscriber<? super ChatMessage> subscriber) {
                subscriber.onNext(ChatMessage.toImageChat(path, compress, sessionId));
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new Action1<ChatMessage>() {
            @Override
            public void call(ChatMessage chat) {
                if (listener != null) {
                    listener.onResult(chat);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public void dispatchFile(final String path, final String sessionId, final DMListener<ChatMessage> callBack) {
        // Builds the file message the same way as processPic; a failure gives the callback
        // nothing.
        Observable.create(new Observable.OnSubscribe<ChatMessage>() {
            @Override
            public void call(Subscriber<? super ChatMessage> subscriber) {
                subscriber.onNext(ChatMessage.toFileChat(path, sessionId));
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new Action1<ChatMessage>() {
            @Override
            public void call(ChatMessage chat) {
                if (callBack != null) {
                    callBack.onFinish(chat);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


    public void processFileMessage(final String path, final String msgId) {
        // Records a finished download: the stored file row gets the local path and the downloaded
        // flag, then listeners get onFileDownLoad with the row. A msgId with no file row ends in
        // the empty error handler.
        Observable.create(new Observable.OnSubscribe<DBFileContent>() {
            @Override
            public void call(Subscriber<? super DBFileContent> subscriber) {
                DBFileContent fileContent = getDatabaseManager().getFileContentDao().load(msgId);
                fileContent.setFilePath(path);
                fileContent.setIsDownLoad(true);
                getDatabaseManager().getFileContentDao().insertOrReplace(fileContent);
                subscriber.onNext(fileContent);
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new Action1<DBFileContent>() {
            @Override
            public void call(DBFileContent fileContent) {
                notifyAllOnMainThread("onFileDownLoad", fileContent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 请求聊天记录
     */
    public void sendHistoryPack(final String sessionId, final long time, final int code) {
        // Queued on the chat thread, so it runs after session work submitted earlier. The time and
        // code go to IMHistoryPack unchanged.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                sendPack(IMHistoryPack.toHistoryPack(sessionId, time, code));
            }
        });
    }

    /**
     * 请求广播离线消息
     */
    public void sendBoardCastHistoryPack(final long time) {
        // The same request fixed to session "24" with 13 as the code.
        chatThread.submit(() -> sendPack(IMHistoryPack.toHistoryPack("24", time, 13)));
    }


    private void sendPack(final MessagePack pack) {
        // Only chat packs (codes 1–3) that carry data are parsed for their msgId. The
        // messageToOther callback for that id is taken out of the map at send time, so a later
        // pack with the same id finds none.
        IMMessagePack sent = pack.getData() != null && isOnCode(pack.getCode()) ? JSONUtils.fromJson(pack.getData(), IMMessagePack.class) : null;
        final IMChat.MessageToOtherStatusListener statusListener = sent != null ? statusListeners.remove(sent.getMsgId()) : null;
        // Every pack sent from this class uses a listener built with 30000L, so each chat pack
        // reports either success or timeout through it.
        super.sendPacket(pack, new MessagePacketListener(30000L) {
            @Override
            public void onPackTimeout() {
                // On timeout a chat pack's row is set to send status 1 through
                // upMsgSendStatusInDBSync. A timed-out code 3 pack also sends onBoardCastError.
                if (pack.getData() != null && isOnCode(pack.getCode())) {
                    Logger.d(" 超时包 data   ==>   "  + pack.getData());
                    try {
                        IMMessagePack messagePack = JSONUtils.fromJson(pack.getData(), IMMessagePack.class);
                        if (pack.getCode() == 3) {
                            notifyAllOnMainThread("onBoardCastError");
                        }
                        upMsgSendStatusInDBSync(messagePack.getMsgId());
                    } catch (Exception e) {
                        // A parse failure here is only printed, and the messageToOther callback
                        // below still runs.
                        e.printStackTrace();
                    }
                }
                if (statusListener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onMessageToOtherError();
                        }
                    });
            }

            @Override
            public void onPackSuccess() {
                // Success only reports code 3 packs as onBoardCastSuccess. The row's send status
                // is not changed here; it becomes 2 in upMsgIdAndTimeInDBSync when the server's
                // replace answer arrives.
                if (pack.getCode() == 3) {
                    notifyAllOnMainThread("onBoardCastSuccess");
                }
                if (statusListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onMessageToOtherSuccess();
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * 是否为聊天消息包code
     */
    private boolean isOnCode(int code) {
        // The same three codes dispatchMessagePack routes to processOnlineMessage.
        return code == 1
                || code == 2
                || code == 3;
    }

    /**
     * 消息包发送超时，更新数据库状态
     */
    private void upMsgSendStatusInDBSync(final String msgId) {
        // Sets send status 1, which sendFailureMessage selects because it is not 2. A msgId with
        // no row changes nothing and notifies nothing.
        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(msgId);
        if (dbMessage != null) {
            dbMessage.setSendStatus(1);
            getDatabaseManager().getMessageDao().update(dbMessage);
            notifyAllOnMainThread("onMsgPackTimeOut", msgId);
        }
    }

    /**
     * 解析离线消息
     */
    private void processOfflineMessage(final String data) {
        // Applies an offline batch in this order: store the messages, build sessions, notify,
        // apply receipts and revokes, move the marker, then refresh recent contacts and session
        // config. Listeners may therefore read session badges that the receipts step will still
        // lower.
        Logger.d("offlineMessage" + data);
        IMMessageIncrement entity = JSONUtils.fromJson(data, IMMessageIncrement.class);
        List<ChatMessage> chats = messageManager.insertMessage(entity.getDatas());
        setNewOffMsgList(chats);
        sessionManager.msgToConversationByOff(chats);
        notifyDataReceive();
        //离线回执处理
        List<DBMessage> messageList = messageManager.dispatchReceipts(entity.getReceipts());
        // Receipts lower the matching session badges. Only the last message returned by
        // dispatchReceipts is passed to processReadState, which marks older messages at read state
        // 0 as 2.
        if (!messageList.isEmpty()) {
            clearConListBadge(messageList);
            processReadState(messageList.get(messageList.size() - 1));
        }
        //离线撤回处理
        if (entity.getRevokes().size() > 0) {
            processRevokes(entity.getRevokes());
        }
        // The marker moves only after the batch is applied. If an earlier step throws, the marker
        // stays and the next request asks for the same range again.
        setChatOffIncrementTime(entity.getUpdateId());
        // 刷新最近联系人
        refreshRecentContacts();
        //离线会话配置处理
        processOffSessionConfig(sessionConfig);
    }

    /**
     * 更新该消息之前未读消息的状态并重算会话未读数
     */
    private void processReadState(DBMessage dbMessage) {
        // Marks every stored message at read state 0 with an earlier timestamp as 2, in one
        // transaction, then recounts the given message's session badge with getUnReadCount. When
        // no such message exists nothing is written and the badge is not recounted.
        QueryBuilder<DBMessage> queryBuilder = getDatabaseManager().getMessageDao().queryBuilder();
        queryBuilder.where(DBMessageDao.Properties.ReadState.eq(0), DBMessageDao.Properties.Timestamp.lt(dbMessage.getTimestamp()));
        queryBuilder.orderDesc(DBMessageDao.Properties.Timestamp);
        queryBuilder.build();
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            List<DBMessage> replaceList = new ArrayList<>();
            for (DBMessage message : queryBuilder.list()) {
                message.setReadState(2);
                replaceList.add(message);
            }
            getDatabaseManager().getMessageDao().updateInTx(replaceList);
            DBSession session = getDatabaseManager().getSessionDao().load(dbMessage.getSessionId());
            if (session != null) {
                session.setBadge((int) getSessionManager().getUnReadCount(session.getId()));
                getDatabaseManager().getSessionDao().update(session);
            }
        }
    }

    private void notifyDataReceive() {
        notifyAllOnMainThread("onDataReceiveComplete");
    }

    public void processOffSessionConfig(ArrayMap<String, Boolean> map) {
        // An empty map does nothing. Each entry goes to processConfig, which skips sessions the
        // session manager does not have.
        if (!map.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                Logger.d(" key ==> " + entry.getKey() + " value ==> " + entry.getValue());
                processConfig(entry.getKey(), entry.getValue());
            }
        }
    }

    //更新撤回消息列表
    private void processRevokes(List<Revoke> revokes) {
        // Only entries flagged by isRevoke are applied, and each such message is marked revoked.
        for (Revoke revoke : revokes) {
            if (revoke.isRevoke()) {
                DBMessage message = getDatabaseManager().getMessageDao().load(revoke.getMsgId());
                message.setRevoked(1);
                getDatabaseManager().getMessageDao().update(message);
                DBSession session = getDatabaseManager().getSessionDao().load(message.getSessionId());
                if (session != null) {
                    // The session summary changes only when the revoked message was received and
                    // is the session's last message.
                    boolean flag = message.isReceive() && session.getMsgId() != null && session.getMsgId().equals(revoke.getMsgId());
                    if (flag) {
                        session.setDescribe(UserUtils.getMemberName(message.getFrom()) + " 撤回了一条消息");
                        getDatabaseManager().getSessionDao().update(session);
                    }
                    // A revoked message still at read state 0 lowers a non-zero badge by one, for
                    // example from 3 to 2, and marks the session as revoked.
                    if (session.hasBadge() && message.getReadState() == 0) {
                        session.setBadge(session.getBadge() - 1);
                        session.setIsRevoke(1);
                        getDatabaseManager().getSessionDao().update(session);
                        notifyAllOnMainThread("onUpdateConversation", session);
                    }
                }
            }
        }
    }

    /**
     * 当前有打开的会话且收到离线消息时通知
     */
    private void setNewOffMsgList(List<ChatMessage> chatList) {


        // Notifies only when some session is open and the batch stored at least one message; it
        // does not check which session those messages belong to.
        Boolean isNew = (!sessionId.equals("") && chatList.size() > 0);

        if (isNew) {
            notifyAllOnMainThread("onRecNewOffMsgList");
        }
    }

    /**
     * 清除会话列表消息未读数
     */
    private void clearConListBadge(List<DBMessage> messageList) {
        // Broadcast messages are skipped. For each other message that is received or read, its
        // session badge drops by one but stays at 0 or above; for example, two such messages take
        // a badge of 1 down to 0.
        for (DBMessage dbMessage : messageList) {
            if (!dbMessage.isBoard()) {
                if (dbMessage.isReceive() || dbMessage.isRead()) {
                    DBSession dbSession = sessionManager.getConversation(dbMessage.getSessionId());

                    if (dbSession.getBadge() > 0) {
                        dbSession.setBadge(dbSession.getBadge() - 1);
                    }
                    getDatabaseManager().getSessionDao().insertOrReplace(dbSession);
                }
            }
        }
    }


    /**
     * 处理聊天记录包
     */
    private void processHistoryMessage(String data, String type) {
        // A null parse result or a missing list is ignored without any notification. An empty list
        // still notifies with an empty list.
        MsgHistoryEntity history = JSONUtils.fromJson(data, MsgHistoryEntity.class);
        if (history != null && history.getDatas() != null) {
            if (history.getDatas().size() != 0) {
                ArrayList<ChatMessage> chats = (ArrayList<ChatMessage>) messageManager.insertMessage(history.getDatas());

                // For broadcast history the session "24" takes the first message's summary and
                // time only while it still shows the no-new-broadcast hint. Otherwise it is
                // written back unchanged and still sent with onUpdateConversation.
                if (type.equals("onReceiveBroadcastHistory")) {
                    DBSession dbSession = getDatabaseManager().getSessionDao().load("24");
                    if (dbSession != null) {
                        if (dbSession.getDescribe().equals(IMConstant.getNoNewBroadcastHint())) {
                            dbSession.setDescribe(chats.get(0).getBasicContent().getDescribe());
                            dbSession.setLastTime(chats.get(0).getTimestamp());
                        }
                    }
                    getDatabaseManager().getSessionDao().insertOrReplace(dbSession);
                    notifyAllOnMainThread("onUpdateConversation", dbSession);
                }
                // The list is reversed only after the session update, so chats.get(0) above is the
                // first item in server order.
                Collections.reverse(chats);
                notifyAllOnMainThread(type, chats);
            } else {
                notifyAllOnMainThread(type, new ArrayList<ChatMessage>());
            }
        }
    }

    /**
     * 撤回消息
     */
    private void processMessageRevoke(String data) {
        // Only the first revoke in the pack is applied.
        IMMessageRevokePack revokePack = JSONUtils.fromJson(data, IMMessageRevokePack.class);
        MessageRevoke messageRevoke = revokePack.getRevokes().get(0);
        if (messageRevoke != null)
            processMsgToRevoke(messageRevoke.getMsgId());
    }

    /**
     * 解析在线消息
     */
    private void processOnlineMessage(String data) {
        // -1 means the data was not JSON, and types 19 and 22 are also dropped. A JSON object
        // without a type reads as 0 and goes down the new-message path.
        int type = getMsgType(data);

        if (type == -1 || type == 19 || type == 22) {
            return;
        } else if (type == MSG_REPLACE_TYPE) {
            MsgRepEntity repEntity = JSONUtils.fromJson(data, MsgRepEntity.class);
            upMsgIdAndTimeInDBSync(repEntity);
        } else {
            ChatMessage chat = JSONUtils.fromJson(data, ChatMessage.class);
            chat.setToDB();
            // The row and its content are stored before any notification, so listeners that read
            // the database see them. Audio is then handed to loadAudio.
            messageManager.insertMessageSync(chat);
            insertMsgContentSync(chat);

            if (chat.isAudio()) {
                messageManager.loadAudio(chat.getMsgId());
            }
            notifyConversation(chat);
            if (chat.isBoardCast()) {
                notifyAllOnMainThread("onReceiveNewBroadcast", chat);
            } else {
                notifyAllOnMainThread("onRecNewMsg", chat);
            }
            // A session that is flagged intruding, or not stored at all, gets neither a system
            // notification nor a sound.
            boolean normalForSession = normalForSession(chat.getSessionId());
            processMsgNotification(normalForSession, chat);
            processMsgRing(normalForSession, chat);
            // Both markers take this message's time after the sound check, so processMsgRing
            // compared against the previous message's time.
            setChatOffIncrementTime(chat.getTimestamp());
            chatTime = chat.getTimestamp();
        }

    }

    /**
     * 处理消息通知
     */
    private void processMsgNotification(boolean normalForSession, ChatMessage chat) {
        // Shows a system notification only when the app is in the background or the screen is
        // locked, and only for a normal session.
        boolean flag = CommonUtils.isAppInBackground() || CommonUtils.isScreenLocked();
        if (flag && normalForSession) {
            ChatNotificationManager.getInstance(ShaoziApplication.getInstance()).onNewMessage(chat);
        }
    }

    /**
     * 处理消息声音
     */
    private void processMsgRing(boolean normalForSession, ChatMessage chat) {
        // Plays only when more than 2000 separates this message from the last online one, the
        // message names a sound, the session is normal and do-not-disturb is off. For example,
        // times 10000 and then 11500 differ by 1500, so the second message is silent.
        boolean flag = chat.getTimestamp() - chatTime > 2000 && chat.getSound() != null;
        flag = flag && normalForSession && !isNotDisturb();
        if (flag) {
            SoundEffectPlayer.getInstance(ShaoziApplication.getInstance()).playOrVibrate
                    (EffectType.getSoundWithFileName(chat.getSound()));
        }
    }

    private boolean normalForSession(String sessionId) {
        DBSession dbSession = getDatabaseManager().getSessionDao().load(sessionId);
        if (dbSession != null) {
            // Returns false both for a session flagged intruding and for one that is not stored
            // yet.
            return !dbSession.isIntruding();
        } else {
            return false;
        }
    }

    /**
     * 获取是否为勿扰模式
     */
    private boolean isNotDisturb() {
        NotificationManager notificationManager = (NotificationManager) ShaoziApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 23 and above, the alarms-only and priority-only interruption filters count as
        // do-not-disturb. Any other filter, an older API level or a missing service gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null) {
            return notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALARMS ||
                    notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY;
        }
        return false;
    }

    private void notifyConversation(ChatMessage chatToOnline) {
        // The session manager builds or updates the session from the message, and its result goes
        // out as onUpdateConversation. Recent contacts are sent out again every time.
        notifyAllOnMainThread("onUpdateConversation", sessionManager.msgToConversationByOn(chatToOnline));

        // 刷新最近联系人
        refreshRecentContacts();
    }

    void getNewSession(final DBSession session) {
        // Lets other managers in this package push a session to listeners on the main thread.
        notifyAllOnMainThread("onUpdateConversation", session);
    }

    /**
     * 删除会话
     */
    public void delConversation(final String sessionId) {
        delConversation(sessionId, null);
    }

    public void delConversation(final String gid, final IMSession.OnDelConversationListener listener) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // Before the session is removed, its last message is sent as an ignore receipt and
                // set to read state 2, and older unread messages follow through processReadState.
                // A gid with no stored session does nothing and fires no callback.
                DBSession session = getDatabaseManager().getSessionDao().load(gid);
                if (session != null) {
                    ChatMessage chatSync = getChatSync(session.getMsgId());
                    if (chatSync != null) {
                        List<IMReceiptsPack> receiptsPacks = new ArrayList<>();
                        receiptsPacks.add(chatSync.toIgnorePack());
                        sendPack(new IMReceiptArrayPack(receiptsPacks).buildPack());
                        DBMessage dbMessage = chatSync.toMessage();
                        dbMessage.setReadState(2);
                        getDatabaseManager().getMessageDao().update(dbMessage);
                        processReadState(dbMessage);
                    }
                    sessionManager.delConversation(gid);
                    refreshRecentContacts();
                    // With no listener, every listener hears onDelConversation. With one, only
                    // that listener hears it, posted to the main thread.
                    if (listener == null) {
                        notifyAllOnMainThread("onDelConversation", gid);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDelConversation(gid);
                            }
                        });
                    }
                }
            }
        });

    }


    /**
     * 消息包发送成功，更新msgID存入数据库
     */
    private void upMsgIdAndTimeInDBSync(final MsgRepEntity repEntity) {
        // The server's id replaces the client-made one. The row is written under the new id with
        // the server time, the expected receiver count and send status 2, then the old-id row is
        // deleted.
        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(repEntity.getOldMsgId());
        dbMessage.setMsgId(repEntity.getMsgId());
        dbMessage.setTimestamp(repEntity.getTimestamp());
        dbMessage.setShouldRecvNum(repEntity.getShouldRecvNum());
        dbMessage.setSendStatus(2);
        getDatabaseManager().getMessageDao().insertOrReplace(dbMessage);
        getDatabaseManager().getMessageDao().deleteByKey(repEntity.getOldMsgId());

        // The session's last message id and time move to the server values as well.
        DBSession dbSession = getDatabaseManager().getSessionDao().load(dbMessage.getSessionId());
        dbSession.setMsgId(repEntity.getMsgId());
        dbSession.setLastTime(repEntity.getTimestamp());
        getDatabaseManager().getSessionDao().insertOrReplace(dbSession);


        // Content is read by the old id (cache first) before delContent removes the old row, then
        // written under the new id.
        DBBasicContent content = getBasicContentSync(dbMessage.getType(), repEntity.getOldMsgId());
        repMsgContentSync(repEntity.getMsgId(), dbMessage.getType(), content);
        delContent(repEntity.getOldMsgId(), dbMessage.getType());
        notifyAllOnMainThread("", repEntity);
        // Broadcast listeners also get the replace entity.
        notifyAllOnMainThread("onRepBroadcastInfo", repEntity);

    }

    /**
     * 获取群的消息已读未读列表
     */
    public void getMessageReadList(final String msgId) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // The answer is handled by processMsgReadList, which code 8 packs reach.
                sendPack(IMMessageReadListPack.messageReadListPack(msgId).buildPack());
            }
        });
    }

    /**
     * 获取群的消息已读未读列表 回调
     */
    private void processMsgReadList(String data) {
        IMMessageReadList imMessageReadList = JSONUtils.fromJson(data, IMMessageReadList.class);
        // Splits the receipts into uids that have read and uids that have not, keeping server
        // order, and sends both lists. A missing array sends nothing.
        List<IMMessageReadStatus> receiptArray = imMessageReadList.getReceiptArray();
        ArrayList<Long> unReadReceiptArray = new ArrayList<>();
        ArrayList<Long> readReceiptArray = new ArrayList<>();
        if (receiptArray != null) {
            for (IMMessageReadStatus status : receiptArray) {
                if (status.isRead()) {
                    readReceiptArray.add(status.getUid());
                } else {
                    unReadReceiptArray.add(status.getUid());
                }
            }
            notifyAllOnMainThread("onMessageReadStatus", readReceiptArray, unReadReceiptArray);
        }
    }


    /**
     * 读取消息类型
     */
    private int getMsgType(String data) {
        // Returns -1 only when the data does not parse as JSON; an object without a type gives
        // optInt's 0.
        int type = -1;
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 历史记录
     */
    public void initMessageList(String sessionId, int pageSize, DMListener<List<ChatMessage>> listener) {
        // Passes pageSize with a 0 timestamp, while initPullHisMessageList passes 0 with a
        // timestamp to the same loader.
        messageManager.loadMessageListAsync(sessionId, pageSize, 0, listener);
    }

    /**
     * 历史记录
     */
    public void initPullHisMessageList(String sessionId, long timestamp, DMListener<List<ChatMessage>> listener) {
        messageManager.loadMessageListAsync(sessionId, 0, timestamp, listener);
    }

    /**
     * （搜索）
     */
    public void initSearchMessageList(String sessionId, String userId, DMListener<List<ChatMessage>> listener) {
        messageManager.loadMemberSearchMsgList(sessionId, userId, listener);
    }

    /**
     * 取数据库单条信息
     */
    public void getSingleMsg(final String msgId, final DMListener<ChatMessage> listener) {
        Observable.create(new Observable.OnSubscribe<ChatMessage>() {
            @Override
            public void call(Subscriber<? super ChatMessage> subscriber) {
                // A missing row throws inside the chain, and the error handler then calls the
                // listener with null, so null means not found or failed.
                DBMessage dbMessage = getDatabaseManager().getDaoSession().getDBMessageDao().load(msgId);
                ChatMessage chat = dbMessage.toChat();
                chat.setBasicContent(getBasicContentSync(chat.getType(), chat.getMsgId()));
                subscriber.onNext(chat);
            }
        }).compose(RxSchedulers.executorTransformer(chatThread)).subscribe(new Action1<ChatMessage>() {
            @Override
            public void call(ChatMessage chat) {
                if (listener != null) {
                    listener.onFinish(chat);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (listener != null) {
                    listener.onFinish(null);
                }
            }
        });
    }


    /**
     * 取数据库单条信息 非rx版本
     */
    public ChatMessage getChatSync(final String msgId) {
        // Runs on the caller's thread and expects a stored row for msgId. Content comes from the
        // cache first, then from its table.
        DBMessage dbMessage = getDatabaseManager().getDaoSession().getDBMessageDao().load(msgId);
        ChatMessage chat = dbMessage.toChat();
        chat.setBasicContent(getBasicContentSync(chat.getType(), chat.getMsgId()));
        return chat;
    }


    public DBTextContent getText(String msgId) {
        // Reads the text table directly, without contentCache and without the at-array step
        // getBasicContentSync applies.
        return getDatabaseManager().getDaoSession().getDBTextContentDao().load(msgId);
    }

    private void delContent(String oldMsgId, int type) {
        // Deletes the content row from the table the type maps to, the same mapping
        // repMsgContentSync writes. Types 52 and 201–235 have no case here, so their rows under
        // the old id remain.
        switch (type) {
            case 5:
                getDatabaseManager().getTextContentDao().deleteByKey(oldMsgId);
                break;

            case 36:
                getDatabaseManager().getImageContentDao().deleteByKey(oldMsgId);
                break;

            case 6:
                getDatabaseManager().getAudioContentDao().deleteByKey(oldMsgId);
                break;

            case 21:
                getDatabaseManager().getFileContentDao().deleteByKey(oldMsgId);
                break;

            case 50:
                getDatabaseManager().getVoteContentDao().deleteByKey(oldMsgId);
                break;

            case 49:
                getDatabaseManager().getNoticeContentDao().deleteByKey(oldMsgId);
                break;

            case 48:
                getDatabaseManager().getTopicContentDao().deleteByKey(oldMsgId);
                break;

            case 54:
                getDatabaseManager().getDaoSession().getDBEmotionContentDao().deleteByKey(oldMsgId);
                break;

            case 53:
                getDatabaseManager().getDaoSession().getDBLocationContentDao().deleteByKey(oldMsgId);
                break;

            case 58:
                getDatabaseManager().getDaoSession().getDBWebContentDao().deleteByKey(oldMsgId);
                break;

            case 57:
                getDatabaseManager().getTextImageContentDao().deleteByKey(oldMsgId);
                break;

            case 55:
            case 56:
                getDatabaseManager().getDaoSession().getDBRedPacketContentDao().deleteByKey(oldMsgId);
                break;
        }
    }

    private void repMsgContentSync(String newMsgId, int type, DBBasicContent basicContent) {
        // Each case casts basicContent to the class its type maps to, so the caller must pass
        // content of that class. The content is written under newMsgId.
        switch (type) {
            case 5:
                DBTextContent textContent = (DBTextContent) basicContent;
                textContent.setMsgId(newMsgId);
                getDatabaseManager().getTextContentDao().insertOrReplace(textContent);
                DBTextContent textContent1 = getDatabaseManager().getTextContentDao().load(newMsgId);
                break;

            case 36:
                DBImageContent imageContent = (DBImageContent) basicContent;
                imageContent.setMsgId(newMsgId);
                getDatabaseManager().getImageContentDao().insertOrReplace(imageContent);
                break;

            case 6:
                DBAudioContent audioContent = (DBAudioContent) basicContent;
                audioContent.setMsgId(newMsgId);
                getDatabaseManager().getAudioContentDao().insertOrReplace(audioContent);
                break;

            case 21:
                DBFileContent fileContent = (DBFileContent) basicContent;
                fileContent.setMsgId(newMsgId);
                getDatabaseManager().getFileContentDao().insertOrReplace(fileContent);
                break;

            case 50:
                DBVoteContent voteContent = (DBVoteContent) basicContent;
                voteContent.setMsgId(newMsgId);
                getDatabaseManager().getVoteContentDao().insertOrReplace(voteContent);
                break;

            case 49:
                DBNoticeContent noticeContent = (DBNoticeContent) basicContent;
                noticeContent.setMsgId(newMsgId);
                getDatabaseManager().getNoticeContentDao().insertOrReplace(noticeContent);
                break;

            case 48:
                DBTopicContent topicContent = (DBTopicContent) basicContent;
                topicContent.setMsgId(newMsgId);
                getDatabaseManager().getTopicContentDao().insertOrReplace(topicContent);
                break;

            case 54:
                DBEmotionContent emotionContent = (DBEmotionContent) basicContent;
                emotionContent.setMsgId(newMsgId);
                getDatabaseManager().getDaoSession().getDBEmotionContentDao().insertOrReplace(emotionContent);
                break;

            case 53:
                DBLocationContent locationContent = (DBLocationContent) basicContent;
                locationContent.setMsgId(newMsgId);
                getDatabaseManager().getDaoSession().getDBLocationContentDao().insertOrReplace(locationContent);
                break;

            case 58:
                DBWebContent webContent = (DBWebContent) basicContent;
                webContent.setMsgId(newMsgId);
                getDatabaseManager().getDaoSession().getDBWebContentDao().insertOrReplace(webContent);
                break;
            case 57:
                DBTextImageContent textImageContent = (DBTextImageContent) basicContent;
                textImageContent.setMsgId(newMsgId);
                getDatabaseManager().getTextImageContentDao().insertOrReplace(textImageContent);
                break;
            case 55:
            case 56:
                DBRedPacketContent redPacketContent = (DBRedPacketContent) basicContent;
                redPacketContent.setMsgId(newMsgId);
                getDatabaseManager().getDaoSession().getDBRedPacketContentDao().insertOrReplace(redPacketContent);
                break;
        }
    }

    private void insertWithReceipt(ChatMessage chat) {
        // Uses update, so it only changes a row that already exists with this msgId.
        DBMessage dbMessage = chat.toMessage();
        getDatabaseManager().getMessageDao().update(dbMessage);
    }


    /**
     * Stores a message's content in its type's table and in contentCache. When content was parsed
     * from JSON, the object is also put back on the chat. Types without a case store nothing.
     */
    void insertMsgContentSync(ChatMessage chat) {

        DBBasicContent basicContent = null;
        int type = chat.getType();
        String content = chat.getContent();
        DBBasicContent content1 = chat.getBasicContent();
        String msgId = chat.getMsgId();

        DBVoteResultContent resultContent = null;
        // JSON in content wins over a content object already on the chat. An empty string stops
        // types 5, 36, 6, 21, 48 and 57 before anything is written or cached.
        switch (type) {
            case 5:
                DBTextContent textContent;
                if (content != null) {
                    if (content.equals("")) {
                        Log.e("IMChatManager", "content is empty");
                        break;
                    } else {
                        // Text parsed from JSON gets its msgId and setAtList before it is stored
                        // and cached.
                        textContent = JSONUtils.fromJson(content, DBTextContent.class);
                        textContent.setMsgId(msgId);
                        textContent.setAtList();
                        chat.setBasicContent(textContent);
                        basicContent = textContent;
                    }
                } else {
                    if (content1 != null) {
                        textContent = (DBTextContent) content1;
                        basicContent = textContent;
                    }
                }
                getDatabaseManager().getTextContentDao().insertOrReplace((DBTextContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 36:
                DBImageContent imageContent;
                if (content != null) {
                    if (content.equals("")) {
                        break;
                    } else {
                        imageContent = JSONUtils.fromJson(content, DBImageContent.class);
                        imageContent.setMsgId(msgId);
                        chat.setBasicContent(imageContent);
                        basicContent = imageContent;
                    }
                } else {
                    if (content1 != null) {
                        imageContent = (DBImageContent) content1;
                        basicContent = imageContent;
                    }
                }
                getDatabaseManager().getImageContentDao().insertOrReplace((DBImageContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 6:
                DBAudioContent audioContent;
                if (content != null) {
                    if (content.equals("")) {
                        break;
                    } else {
                        audioContent = JSONUtils.fromJson(content, DBAudioContent.class);
                        audioContent.setMsgId(msgId);
                        chat.setBasicContent(audioContent);
                        basicContent = audioContent;
                    }
                } else {
                    if (content1 != null) {
                        audioContent = (DBAudioContent) content1;
                        basicContent = audioContent;
                    }
                }
                getDatabaseManager().getAudioContentDao().insertOrReplace((DBAudioContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 21:
                DBFileContent fileContent;
                if (content != null) {
                    if (content.equals("")) {
                        break;
                    } else {
                        fileContent = JSONUtils.fromJson(content, DBFileContent.class);
                        fileContent.setMsgId(msgId);
                        // Incoming file content starts with both transfer flags false;
                        // processFileMessage sets the download flag later.
                        fileContent.setIsDownLoad(false);
                        fileContent.setIsUpLoad(false);
                        chat.setBasicContent(fileContent);
                        basicContent = fileContent;
                    }
                } else {
                    if (content1 != null) {
                        fileContent = (DBFileContent) content1;
                        basicContent = fileContent;
                    }
                }
                getDatabaseManager().getFileContentDao().insertOrReplace((DBFileContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 50:
                DBVoteContent voteContent;
                if (content != null) {
                    voteContent = JSONUtils.fromJson(content, DBVoteContent.class);
                    voteContent.setMsgId(msgId);
                    chat.setBasicContent(voteContent);
                    basicContent = voteContent;
                } else {
                    if (content1 != null) {
                        voteContent = (DBVoteContent) content1;
                        basicContent = voteContent;
                    }
                }
                getDatabaseManager().getVoteContentDao().insertOrReplace((DBVoteContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;
            case 52:
                // Type 52 is the only case that checks before writing. A parse that yields null
                // breaks out, and nothing is written when neither source gave content.
                if (content != null) {
                    resultContent = JSONUtils.fromJson(content, DBVoteResultContent.class);
                    if (resultContent == null) break;
                    resultContent.setMsgId(msgId);
                    chat.setBasicContent(resultContent);
                    basicContent = resultContent;
                } else {
                    if (content1 != null) {
                        resultContent = (DBVoteResultContent) content1;
                        basicContent = resultContent;
                    }
                }
                if (basicContent != null) {
                    getDatabaseManager().getDaoSession().getDBVoteResultContentDao().insertOrReplace((DBVoteResultContent) basicContent);
                    // Vote result details are written to their own table in one transaction, next
                    // to the result row.
                    getDatabaseManager().getDaoSession().getDBVoteResultDetailDao().insertOrReplaceInTx(resultContent.getResults());
                    contentCache.put(msgId, basicContent);
                }

                break;

            case 49:
                DBNoticeContent noticeContent;
                if (content != null) {
                    noticeContent = JSONUtils.fromJson(content, DBNoticeContent.class);
                    noticeContent.setMsgId(msgId);
                    chat.setBasicContent(noticeContent);
                    basicContent = noticeContent;
                } else {
                    if (content1 != null) {
                        noticeContent = (DBNoticeContent) content1;
                        basicContent = noticeContent;
                    }
                }
                getDatabaseManager().getNoticeContentDao().insertOrReplace((DBNoticeContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 48:
                DBTopicContent topicContent;
                if (content != null) {
                    if (content.equals("")) {
                        break;
                    } else {
                        topicContent = JSONUtils.fromJson(content, DBTopicContent.class);
                        topicContent.setMsgId(msgId);
                        chat.setBasicContent(topicContent);
                        basicContent = topicContent;
                    }
                } else {
                    if (content1 != null) {
                        topicContent = (DBTopicContent) content1;
                        basicContent = topicContent;
                    }
                }
                getDatabaseManager().getTopicContentDao().insertOrReplace((DBTopicContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 54:
                DBEmotionContent emotionContent;
                if (content != null) {
                    emotionContent = JSONUtils.fromJson(content, DBEmotionContent.class);
                    emotionContent.setMsgId(msgId);
                    chat.setBasicContent(emotionContent);
                    basicContent = emotionContent;
                } else {
                    if (content1 != null) {
                        emotionContent = (DBEmotionContent) content1;
                        basicContent = emotionContent;
                    }
                }
                getDatabaseManager().getDaoSession().getDBEmotionContentDao().insertOrReplace((DBEmotionContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 53:
                DBLocationContent locationContent;
                if (content != null) {
                    locationContent = JSONUtils.fromJson(content, DBLocationContent.class);
                    locationContent.setMsgId(msgId);
                    chat.setBasicContent(locationContent);
                    basicContent = locationContent;
                } else {
                    if (content1 != null) {
                        locationContent = (DBLocationContent) content1;
                        // Location and web objects handed in are given this msgId before storing.
                        // Other objects handed in are stored with whatever msgId they already
                        // carry.
                        locationContent.setMsgId(msgId);
                        basicContent = locationContent;
                    }
                }
                getDatabaseManager().getDaoSession().getDBLocationContentDao().insertOrReplace((DBLocationContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 58:
                DBWebContent webContent;
                if (content != null) {
                    webContent = JSONUtils.fromJson(content, DBWebContent.class);
                    webContent.setMsgId(msgId);
                    chat.setBasicContent(webContent);
                    basicContent = webContent;
                } else {
                    if (content1 != null) {
                        webContent = (DBWebContent) content1;
                        webContent.setMsgId(msgId);
                        basicContent = webContent;
                    }
                }
                getDatabaseManager().getDaoSession().getDBWebContentDao().insertOrReplace((DBWebContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 57:
                DBTextImageContent textImageContent;
                if (content != null) {
                    if (content.equals("")) {
                        break;
                    } else {
                        textImageContent = JSONUtils.fromJson(content, DBTextImageContent.class);
                        textImageContent.setMsgId(msgId);
                        // setAtList and setRichString are applied to the parsed object before it
                        // is stored and cached.
                        textImageContent.setAtList();
                        textImageContent.setRichString();
                        chat.setBasicContent(textImageContent);
                        basicContent = textImageContent;
                    }
                } else {
                    if (content1 != null) {
                        textImageContent = (DBTextImageContent) content1;
                        basicContent = textImageContent;
                    }
                }
                getDatabaseManager().getTextImageContentDao().insertOrReplace((DBTextImageContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 201:

                DBGpCreatedContent gpCreatedContent;
                // Types 201 to 235 are built only from the JSON string; none of them takes a
                // content object already on the chat.
                gpCreatedContent = JSONUtils.fromJson(content, DBGpCreatedContent.class);
                gpCreatedContent.setMsgId(msgId);
                chat.setBasicContent(gpCreatedContent);
                basicContent = gpCreatedContent;
                getDatabaseManager().getGpCreatedDao().insertOrReplace((DBGpCreatedContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 202:

                DBGpOperContent gpOperContent;
                gpOperContent = JSONUtils.fromJson(content, DBGpOperContent.class);
                gpOperContent.setMsgId(msgId);
                // Types 202, 231, 232, 234 and 235 call setToDB before writing, and
                // getBasicContentSync calls setToModel on the same types after loading.
                gpOperContent.setToDB();
                gpOperContent.getDescribe();
                chat.setBasicContent(gpOperContent);
                basicContent = gpOperContent;
                getDatabaseManager().getGpOperContentDao().insertOrReplace((DBGpOperContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 203:
                DBGpSetNameContent gpSetNameContent;
                gpSetNameContent = JSONUtils.fromJson(content, DBGpSetNameContent.class);
                gpSetNameContent.setMsgId(msgId);
                chat.setBasicContent(gpSetNameContent);
                basicContent = gpSetNameContent;
                getDatabaseManager().getGpSetNameContentDao().insertOrReplace((DBGpSetNameContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 204:
                DBGpChangerContent gpChangerContent;
                gpChangerContent = JSONUtils.fromJson(content, DBGpChangerContent.class);
                gpChangerContent.setMsgId(msgId);
                chat.setBasicContent(gpChangerContent);
                basicContent = gpChangerContent;
                getDatabaseManager().getGpChangerContentDao().insertOrReplace((DBGpChangerContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 205:
                DBGpDismissContent gpDismissContent;
                gpDismissContent = JSONUtils.fromJson(content, DBGpDismissContent.class);
                gpDismissContent.setMsgId(msgId);
                chat.setBasicContent(gpDismissContent);
                basicContent = gpDismissContent;
                getDatabaseManager().getGpDismissContentDao().insertOrReplace((DBGpDismissContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 206:
                DBGpQuitContent gpQuitContent;
                gpQuitContent = JSONUtils.fromJson(content, DBGpQuitContent.class);
                gpQuitContent.setMsgId(msgId);
                chat.setBasicContent(gpQuitContent);
                basicContent = gpQuitContent;
                getDatabaseManager().getGpQuitContentDao().insertOrReplace((DBGpQuitContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 231:
                DBEnpInContent enpInContent;
                enpInContent = JSONUtils.fromJson(content, DBEnpInContent.class);
                enpInContent.setMsgId(msgId);
                enpInContent.setToDB();
                chat.setBasicContent(enpInContent);
                basicContent = enpInContent;
                getDatabaseManager().getEnpInContentDao().insertOrReplace((DBEnpInContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 232:
                DBEnpOutContent DBEnpOPutContent;
                DBEnpOPutContent = JSONUtils.fromJson(content, DBEnpOutContent.class);
                DBEnpOPutContent.setMsgId(msgId);
                DBEnpOPutContent.setToDB();
                chat.setBasicContent(DBEnpOPutContent);
                basicContent = DBEnpOPutContent;
                getDatabaseManager().getDaoSession().getDBEnpOutContentDao().insertOrReplace((DBEnpOutContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;
            case 234:
                DBDepInContent DBDepInContent;
                DBDepInContent = JSONUtils.fromJson(content, DBDepInContent.class);
                DBDepInContent.setMsgId(msgId);
                DBDepInContent.setToDB();
                chat.setBasicContent(DBDepInContent);
                basicContent = DBDepInContent;
                getDatabaseManager().getDBDepInContentDao().insertOrReplace((DBDepInContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;
            case 235:
                DBDepOutContent DBDepOutContent;
                DBDepOutContent = JSONUtils.fromJson(content, DBDepOutContent.class);
                DBDepOutContent.setMsgId(msgId);
                DBDepOutContent.setToDB();
                chat.setBasicContent(DBDepOutContent);
                basicContent = DBDepOutContent;
                getDatabaseManager().getDepOutContentDao().insertOrReplace((DBDepOutContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;

            case 55:
            case 56:
                DBRedPacketContent packetContent;
                if (content != null) {
                    packetContent = JSONUtils.fromJson(content, DBRedPacketContent.class);
                    packetContent.setMsgId(msgId);
                    chat.setBasicContent(packetContent);
                    basicContent = packetContent;
                } else {
                    if (content1 != null) {
                        packetContent = (DBRedPacketContent) content1;
                        basicContent = packetContent;
                    }
                }
                getDatabaseManager().getDaoSession().getDBRedPacketContentDao().insertOrReplace((DBRedPacketContent) basicContent);
                contentCache.put(msgId, basicContent);
                break;
        }
    }

    private List<DBVoteResultDetail> getVoteDetails(String voteId) {
        QueryBuilder<DBVoteResultDetail> queryBuilder = getDatabaseManager().getDaoSession().getDBVoteResultDetailDao().queryBuilder();
        // Result details whose Id matches voteId by LIKE; getBasicContentSync attaches them to
        // type 52 content.
        queryBuilder.where(DBVoteResultDetailDao.Properties.Id.like(voteId));
        queryBuilder.build();
        return queryBuilder.list();
    }


    /**
     * 消息体同步查询
     */
    public DBBasicContent getBasicContentSync(int type, String msgId) {
        // The cache is checked first, and a hit is returned as is. A miss reads the type's table
        // without filling the cache, so repeated misses read the database each time. Types with no
        // case give null.
        DBBasicContent basicContent = null;

        if (contentCache.containsKey(msgId)) {
            basicContent = contentCache.get(msgId);
        } else {
            switch (type) {
                case 5:
                    DBTextContent textContent = getDatabaseManager().getTextContentDao().load(msgId);
                    // The at array is rebuilt only for content whose isAtMsg is true, and the same
                    // holds for type 57 below.
                    if (textContent != null && textContent.isAtMsg()) {
                        textContent.setAtArray();
                    }
                    basicContent = textContent;
                    break;

                case 36:
                    basicContent = getDatabaseManager().getImageContentDao().load(msgId);
                    break;

                case 6:
                    basicContent = getDatabaseManager().getAudioContentDao().load(msgId);
                    break;

                case 21:
                    basicContent = getDatabaseManager().getFileContentDao().load(msgId);
                    break;

                case 50:
                    basicContent = getDatabaseManager().getVoteContentDao().load(msgId);
                    break;

                case 52:
                    // Vote results load their details by the result's own id, not by msgId.
                    DBVoteResultContent resultContent = getDatabaseManager().getDaoSession().getDBVoteResultContentDao().load(msgId);
                    resultContent.setResult(getVoteDetails(resultContent.getId()));
                    basicContent = resultContent;
                    break;

                case 49:
                    basicContent = getDatabaseManager().getNoticeContentDao().load(msgId);
                    break;

                case 48:
                    basicContent = getDatabaseManager().getTopicContentDao().load(msgId);
                    break;

                case 54:
                    basicContent = getDatabaseManager().getDaoSession().getDBEmotionContentDao().load(msgId);
                    break;

                case 53:
                    basicContent = getDatabaseManager().getDaoSession().getDBLocationContentDao().load(msgId);
                    break;

                case 58:
                    basicContent = getDatabaseManager().getDaoSession().getDBWebContentDao().load(msgId);
                    break;

                case 57:
                    DBTextImageContent textImageContent = getDatabaseManager().getTextImageContentDao().load(msgId);
                    if (textImageContent != null && textImageContent.isAtMsg()) {
                        textImageContent.setAtArray();
                    }
                    basicContent = textImageContent;
                    break;

                case 201:
                    basicContent = getDatabaseManager().getGpCreatedDao().load(msgId);
                    break;

                case 202:
                    basicContent = getDatabaseManager().getGpOperContentDao().load(msgId);
                    ((DBGpOperContent) basicContent).setToModel();
                    break;

                case 203:
                    basicContent = getDatabaseManager().getGpSetNameContentDao().load(msgId);
                    break;

                case 204:
                    basicContent = getDatabaseManager().getGpChangerContentDao().load(msgId);
                    break;

                case 205:
                    basicContent = getDatabaseManager().getGpDismissContentDao().load(msgId);
                    break;

                case 206:
                    basicContent = getDatabaseManager().getGpQuitContentDao().load(msgId);
                    break;

                case 231:
                    basicContent = getDatabaseManager().getEnpInContentDao().load(msgId);
                    ((DBEnpInContent) basicContent).setToModel();
                    break;

                case 232:
                    basicContent = getDatabaseManager().getDaoSession().getDBEnpOutContentDao().load(msgId);
                    ((DBEnpOutContent) basicContent).setToModel();
                    break;
                case 234:
                    basicContent = getDatabaseManager().getDBDepInContentDao().load(msgId);
                    ((DBDepInContent) basicContent).setToModel();
                    break;
                case 235:
                    basicContent = getDatabaseManager().getDepOutContentDao().load(msgId);
                    ((DBDepOutContent) basicContent).setToModel();
                    break;

                case 55:
                case 56:
                    DBRedPacketContent redPacketContent = getDatabaseManager().getDaoSession().getDBRedPacketContentDao().load(msgId);
                    basicContent = redPacketContent;
                    break;
            }
        }
        return basicContent;
    }

    /**
     * 会话置顶/取消置顶
     */
    public void setConversationTop(final String sessionId, final boolean top, final IMSession.OnConversationSettingListener listener) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // The resulting session goes to the given listener, posted to the main thread, or
                // to every listener as onTopSetting when none is given.
                final DBSession session = top ? sessionManager.setTop(sessionId) : sessionManager.cancelTop(sessionId);
                if (listener == null) {
                    notifyAllOnMainThread("onTopSetting", session);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTopSetting(session);
                        }
                    });
                }
            }
        });
    }

    private boolean shouldReceipt(ChatMessage chat) {
        // True only for a message this client received that is not yet read.
        return chat.isReceive() && !chat.isRead();
    }

    /**
     * 发送已读回执
     */
    public void sendReceiptsScreen(final int position, final List<ChatMessage> chats) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // Scans from position to the end of the list; for example, position 3 in five
                // chats checks indexes 3 and 4. A received audio message already at read state 2
                // is skipped.
                List<IMReceiptsPack> pack = new ArrayList<>();
                for (int i = position; i < chats.size(); i++) {
                    ChatMessage chat = chats.get(i);
                    if (shouldReceipt(chat)) {
                        if (!chat.isAudio() || chat.getReadState() != 2) {
                            pack.add(chat.toReceiptPackArray());
                            // The state is written before the pack leaves. All entries go out in
                            // one pack, and no pack is sent when there are none.
                            refreshMsg(chat);
                        }
                    }
                }
                if (pack.size() > 0) {
                    sendPack(new IMReceiptArrayPack(pack).buildPack());
                }
            }
        });
    }

    /**
     * 更新消息已读状态并写回数据库
     */
    private void refreshMsg(ChatMessage chat) {
        // Unread audio at state 0 moves to 2 with no notice. Everything else moves to 1 and
        // listeners get onReceiveMsgReplayed. The row is then updated from the chat.
        if (chat.isAudio() && chat.getReadState() == 0) {
            chat.setReadState(2);
        } else {
            chat.setReadState(1);
            notifyAllOnMainThread("onReceiveMsgReplayed", chat.getMsgId());
        }
        insertWithReceipt(chat);
    }

    /**
     * 批量忽略消息
     */
    public void setMessageIgnore(final List<ChatMessage> chats) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // Only messages whose in-memory state is 0 are reloaded and set to 2. The changed
                // rows are written in one transaction and no receipt is sent.
                List<DBMessage> messages = new ArrayList<>();
                for (ChatMessage chatMessage : chats) {
                    if (chatMessage.getReadState() == 0) {
                        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(chatMessage.getMsgId());
                        dbMessage.setReadState(2);
                        messages.add(dbMessage);
                    }
                }
                if (messages.size() > 0) {
                    getDatabaseManager().getMessageDao().updateInTx(messages);
                }
            }
        });
    }

    /**
     * 单聊一键已读
     */
    public void sendSessionAllRead(String sessionId) {
        sendAllRead(sessionId, 1);
    }

    /**
     * 群聊一键已读
     */
    public void sendGroupAllRead(String gid) {
        sendAllRead(gid, 2);
    }

    /**
     * 广播全部已读
     */
    public void sendBroadcastAllRead() {
        sendAllRead("24", 3);
    }

    /**
     * 一键已读
     */
    private void sendAllRead(String sessionId, int messageCode) {
        // Runs on the caller's thread. The pack is sent, then the database is updated without
        // waiting for an answer.
        IMReceiptAllPack pack = new IMReceiptAllPack();
        pack.setSourceId(sessionId);
        pack.setMessageCode(messageCode);
        sendPack(pack.buildPack());
        updateDBAllRead(sessionId);
    }

    /**
     * 一键已读 改数据库
     */
    private void updateDBAllRead(String sessionId) {
        // Only type 5 messages in the session that are at read state 0 move to 1; other types keep
        // their state. The badge is cleared only when at least one row changed.
        QueryBuilder<DBMessage> queryBuilder = getDatabaseManager().getMessageDao().queryBuilder();
        queryBuilder.where(DBMessageDao.Properties.SessionId.like(sessionId));
        queryBuilder.where(DBMessageDao.Properties.Type.eq(5));
        queryBuilder.where(DBMessageDao.Properties.ReadState.eq(0));
        List<DBMessage> dbMessages = queryBuilder.list();
        if (dbMessages.size() > 0) {
            for (DBMessage dbMessage : dbMessages) {
                dbMessage.setReadState(1);
            }
            getDatabaseManager().getMessageDao().insertOrReplaceInTx(dbMessages);
            clearConBadgeSync(sessionId);
        }
    }

    /**
     * 发送已读回执
     */
    public void sendReceipt(ChatMessage chat) {
        sendReceipt(chat, null);
    }

    public void sendReceipt(final ChatMessage chat, final IMResultListener resultListener) {
        // Queued on the chat thread, so the read state is written after receipt work that was
        // queued earlier.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                sendReceiptSingleSync(chat, resultListener);
            }
        });
    }

    /**
     * 同步发送消息回执
     */
    private void sendReceiptSingleSync(final ChatMessage chat, final IMResultListener resultListener) {
        // Sends only for received unread messages. The row is updated before the pack goes out,
        // and success is posted right after sending, not on a server answer. An already-read
        // message gets no callback.
        if (chat.isReceive() && !chat.isRead()) {
            List<IMReceiptsPack> pack = new ArrayList<>();
            pack.add(chat.toReceiptPackArrayRead());
            refreshMsg(chat);
            sendPack(new IMReceiptArrayPack(pack).buildPack());
            if (resultListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onSuccess();
                    }
                });
            }
        }
    }


    /**
     * 广播消息分页
     */
    public void getBoardCastAll(final DMListener<List<ChatMessage>> dmListener, final long timestamp) {
        // Pages through session 24 ten messages at a time. Timestamp 0 gives the newest ten and a
        // positive timestamp gives the ten just before it. The query runs newest first and is then
        // reversed, so the list runs oldest to newest, and only text content is attached.
        Observable<List<ChatMessage>> observable = Observable.create((Observable.OnSubscribe<List<ChatMessage>>) emitter -> {
            List<ChatMessage> result = new ArrayList<>();
            QueryBuilder<DBMessage> queryBuilder = getDatabaseManager().getMessageDao().queryBuilder();
            queryBuilder.where(DBMessageDao.Properties.SessionId.eq(24));
            if (timestamp > 0) {
                queryBuilder.where(DBMessageDao.Properties.Timestamp.lt(timestamp));
            }
            queryBuilder.orderDesc(DBMessageDao.Properties.Timestamp).limit(10).build().forCurrentThread();
            for (DBMessage dbMessage : queryBuilder.list()) {
                ChatMessage chat = dbMessage.toChat();
                DBTextContent text = getDatabaseManager().getTextContentDao().load(chat.getMsgId());
                chat.setBasicContent(text);
                result.add(chat);
            }
            Collections.reverse(result);
            emitter.onNext(result);
        }).compose(RxSchedulers.executorTransformer(chatThread));
        // A failure hands the listener an empty list.
        observable.subscribe(dmListener::onFinish, e -> dmListener.onFinish(new ArrayList<>()));
    }

    /**
     * 已发送广播消息分页
     */
    public void getBoardCastSend(final DMListener<List<ChatMessage>> dmListener, final long timestamp) {
        // Same paging as getBoardCastAll, limited to messages sent by the logged-in user that are
        // not revoked. A failure also gives an empty list.
        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {
                List<ChatMessage> result = new ArrayList<>();
                QueryBuilder<DBMessage> queryBuilder = getDatabaseManager().getMessageDao().queryBuilder();
                queryBuilder.where(DBMessageDao.Properties.SessionId.eq(24));
                queryBuilder.where(DBMessageDao.Properties.From.like(UserUtils.getLoginUser().getId()));
                queryBuilder.where(DBMessageDao.Properties.Revoked.eq(0));
                if (timestamp > 0) {
                    queryBuilder.where(DBMessageDao.Properties.Timestamp.lt(timestamp));
                }
                queryBuilder.orderDesc(DBMessageDao.Properties.Timestamp).limit(10).build().forCurrentThread();
                for (DBMessage dbMessage : queryBuilder.list()) {
                    ChatMessage chat = dbMessage.toChat();
                    DBTextContent text = getDatabaseManager().getTextContentDao().load(chat.getMsgId());
                    chat.setBasicContent(text);
                    result.add(chat);
                }
                Collections.reverse(result);
                subscriber.onNext(result);
            }
        }).compose(RxSchedulers.executorTransformer(chatThread))
                .subscribe(new Action1<List<ChatMessage>>() {
                    @Override
                    public void call(final List<ChatMessage> data) {
                        dmListener.onFinish(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        dmListener.onFinish(new ArrayList<>());
                    }
                });
    }

    /**
     * 最近联系人
     */
    public void getRecentLyMembers(final DMListener<List<String>> dmListener) {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // Computed on the chat thread. On failure the listener gets an empty list.
                subscriber.onNext(sessionManager.recentLyMembers());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).compose(RxSchedulers.executorTransformer(chatThread))
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> data) {
                        if (dmListener != null)
                            dmListener.onFinish(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (dmListener != null)
                            dmListener.onFinish(new ArrayList<String>());
                    }
                });
    }

    /**
     * 刷新最近联系人
     */
    private void refreshRecentContacts() {
        // The list is recomputed from the session manager on the calling thread every time it is
        // sent.
        notifyAllOnMainThread("onRecentLyMembersChange", (ArrayList) sessionManager.recentLyMembers());
    }


    //通知或待办会话
    public void notifyOrTodoWithSession(final NotifyAgency notifyAgency) {
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                // Queued on the chat thread. The session the session manager returns for the
                // notice goes to listeners as onUpdateConversation.
                DBSession dbSession = getSessionManager().addDefaultSession(notifyAgency);
                notifyAllOnMainThread("onUpdateConversation", dbSession);
            }
        });
    }

    /**
     * 搜索消息关键字个数
     */
    public void searchMsgCount(final int type, final String text, final DMListener<List<SearchMessageCount>> dmListener) {
        // The search runs on the chat thread. The error handler is empty, so a failure never
        // reaches the listener.
        Observable.create(new Observable.OnSubscribe<List<SearchMessageCount>>() {
            @Override
            public void call(Subscriber<? super List<SearchMessageCount>> subscriber) {
                subscriber.onNext(searchMsgKeyWithCount(text, type));
            }
        }).compose(RxSchedulers.executorTransformer(chatThread))
                .subscribe(new Action1<List<SearchMessageCount>>() {
                    @Override
                    public void call(final List<SearchMessageCount> chat) {
                        if (dmListener != null) {
                            dmListener.onFinish(chat);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {

                    }
                });
    }

    /**
     * Groups matches by session. Text and type 57 content that contains the query are gathered by
     * msgId. Then the messages with those ids outside session "24" that are not revoked are listed
     * per session. A null query gives an empty list, and the order of sessions follows the
     * HashMap.
     */
    public List<SearchMessageCount> searchMsgKeyWithCount(final String text, int type) {
        List<SearchMessageCount> searchMessageCountList;
        if (text == null) {
            searchMessageCountList = new ArrayList<>();
        } else {
            Map<String, SearchMessageCount> messageCountList = new HashMap<>();
            Map<String, SearchTextContent> textMessageMap = new HashMap<>();
            List<DBMessage> messageList;
            //字母关键字统一转化为小写处理
            String query = text;
            // When UserUtil.isLetters accepts the query, it is lowercased; for example, "Hello" is
            // searched as "hello".
            if (UserUtil.isLetters(query))
                query = query.toLowerCase();

            //取出文本消息
            QueryBuilder<DBTextContent> textContentBuilder = getDatabaseManager().getTextContentDao().queryBuilder();
            textContentBuilder.where(DBTextContentDao.Properties.Text.like("%" + query + "%"));
            textContentBuilder.build().forCurrentThread();
            for (DBTextContent textContent : textContentBuilder.list()) {
                SearchTextContent searchTextContent = new SearchTextContent();
                searchTextContent.setMsgId(textContent.getMsgId());
                searchTextContent.setText(textContent.getText());
                textMessageMap.put(textContent.getMsgId(), searchTextContent);
            }

            //取出图文消息
            QueryBuilder<DBTextImageContent> TextImageContentBuilder = getDatabaseManager().getTextImageContentDao().queryBuilder();
            TextImageContentBuilder.where(DBTextImageContentDao.Properties.Text.like("%" + query + "%"));
            TextImageContentBuilder.build().forCurrentThread();
            for (DBTextImageContent textImageContent : TextImageContentBuilder.list()) {
                SearchTextContent searchTextContent = new SearchTextContent();
                searchTextContent.setMsgId(textImageContent.getMsgId());
                // Type 57 results show getDescribe instead of the stored text.
                searchTextContent.setText(textImageContent.getDescribe());
                textMessageMap.put(textImageContent.getMsgId(), searchTextContent);
            }

            //查找所有符合条件的ChatMessage
            QueryBuilder<DBMessage> builder = getDatabaseManager().getMessageDao().queryBuilder();
            // A msgId found in both tables keeps the type 57 entry, because it was put into the
            // map last.
            builder.where(DBMessageDao.Properties.MsgId.in(textMessageMap.keySet()));
            builder.where(DBMessageDao.Properties.SessionId.notEq("24"));
            builder.where(DBMessageDao.Properties.Revoked.eq(0));
            messageList = builder.list();
            for (DBMessage dbMessage : messageList) {
                SearchMessageCount searchMessageCount = messageCountList.get(dbMessage.getSessionId());
                if (searchMessageCount == null) {
                    searchMessageCount = new SearchMessageCount();
                    searchMessageCount.setSessionId(dbMessage.getSessionId());
                    searchMessageCount.setChatMessages(new ArrayList<SearchTextContent>());
                    messageCountList.put(dbMessage.getSessionId(), searchMessageCount);
                }
                SearchTextContent searchTextContent = textMessageMap.get(dbMessage.getMsgId());
                searchMessageCount.getChatMessages().add(searchTextContent);
            }
            searchMessageCountList = new ArrayList<>(messageCountList.values());
        }

        return searchMessageCountList;
    }


    //主题-置顶前三
    public void getTopThree(String todoId) {
        // Errors are ignored. A success with data sends OnTopThreeRefresh with the list, or with a
        // new empty list when it has no entries; a success with null data sends nothing.
        HttpManager.get(new TopThreeRequest(todoId), new HttpCallBack<HttpResponse<List<TopThreeResponse>>>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(HttpResponse<List<TopThreeResponse>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        if (response.getData().size() > 0) {
                            notifyAllOnMainThread("OnTopThreeRefresh", response.getData());
                        } else {
                            notifyAllOnMainThread("OnTopThreeRefresh", new ArrayList<>());
                        }
                    }
                }

            }
        });
    }

    //主题 公告 投票 列表
    public void getStickList(String todoId, int type, long offset, int limit, final DMListener<List<CommonStickResponse>> dmListener) {
        // The type picks which listener method gets the whole response data: 1 for onGetTopics, 2
        // for onGetNotices, 3 for onGetVotes. The inner list then goes to dmListener when both are
        // present.
        HttpManager.get(TopStickListRequest.stickListRequest(todoId, type, offset, limit), new HttpCallBack<HttpResponse<TopStickListResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                Logger.d(" error ==>  " + e.getMessage());
                if (dmListener != null) {
                    dmListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<TopStickListResponse> response) {
                if (response.isSuccess()) {
                    if (type == 1) {
                        notifyAllOnMainThread("onGetTopics", response.getData());
                    }
                    if (type == 2) {
                        notifyAllOnMainThread("onGetNotices", response.getData());
                    }
                    if (type == 3) {
                        notifyAllOnMainThread("onGetVotes", response.getData());
                    }
                    List<CommonStickResponse> arrayList = response.getData().getData();
                    if (dmListener != null && arrayList != null) {
                        dmListener.onFinish(arrayList);
                    }

                } else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }
            }
        });
    }

    /*
    主题详情
     */
    public void getTopicDetailResult(String stickId, long offset, final DMListener<TopicDetailResponse> dmListener) {
        // Detail kind 1, matching getStickList's topic type; the notice and vote detail methods
        // pass 2 and 3. A success with null data calls nothing.
        HttpManager.get(StickDetailRequest.createDetailRequest(stickId, 1, offset), new HttpCallBack<HttpResponse<TopicDetailResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (dmListener != null) {
                    dmListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<TopicDetailResponse> response) {
                if (response.isSuccess()) {
                    if (dmListener != null && response.getData() != null) {
                        dmListener.onFinish(response.getData());
                    }
                } else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }
            }
        });

    }
    /*
    公告详情
     */

    public void getNoticeDetailResult(String stickId, long offset, final DMListener<NoticeDetailResponse> dmListener) {
        // Same flow as the topic detail with kind 2: errors and server failures go to onError, and
        // data goes to onFinish.
        HttpManager.get(StickDetailRequest.createDetailRequest(stickId, 2, offset), new HttpCallBack<HttpResponse<NoticeDetailResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (dmListener != null) {
                    dmListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<NoticeDetailResponse> response) {
                if (response.isSuccess()) {
                    if (dmListener != null && response.getData() != null) {
                        dmListener.onFinish(response.getData());
                    }
                } else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }
            }
        });

    }
/*
投票详情接口
 */

    public void getVoteDetailResult(String stickId, long offset, final DMListener<VoteDetailResponse> dmListener) {
        // Same flow with kind 3. The vote result is returned as the response data.
        HttpManager.get(StickDetailRequest.createDetailRequest(stickId, 3, offset), new HttpCallBack<HttpResponse<VoteDetailResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (dmListener != null) {
                    dmListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<VoteDetailResponse> response) {
                if (response.isSuccess()) {

                    if (dmListener != null && response.getData() != null) {
                        dmListener.onFinish(response.getData());
                    }
                } else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }
            }
        });
    }


    /*
    主题添加评论
     */

    public void addStickComment(String stickId, String comment, final IMResultListener resultListener) {
        // Reports only success or the server message; the comment response body is not read.
        HttpManager.postString(StickAddCommentRequest.stickAddCommentRequest(stickId, comment), new HttpCallBack<HttpResponse<StickCommentResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<StickCommentResponse> response) {
                if (response.isSuccess()) {

                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });

    }

    /*
    公告详情页 确认阅读
     */

    public void noticeConfirmed(String stickId, final IMResultListener resultListener) {
        // Sent as a PUT. Only success or failure is reported, and the response body is not used.
        HttpManager.put(NoticeReadStatusRequest.readStatusRequest(stickId), new HttpCallBack<HttpResponse<NoticeReadResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<NoticeReadResponse> response) {
                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });

    }
/*
投票详情页 投票

 */

    public void sendVoted(String stickId, VoteSendBean bean, final IMResultListener resultListener) {

        // The server code 1220045 is replaced by a fixed message text; other failures pass on the
        // server message.
        VotedRequest request = new VotedRequest();
        request.setStick_id(stickId);
        request.setVote_option(bean);
        HttpManager.postString(request, new HttpCallBack<HttpResponse<VoteDetailResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<VoteDetailResponse> response) {

                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        if (response.getCode() == 1220045) {
                            resultListener.onError("不能重复投票");
                        } else {
                            resultListener.onError(response.getMsg());
                        }
                    }
                }
            }
        });

    }


    /*
    取消置顶

     */
    public void cancelStick(String stickId, final IMResultListener resultListener) {

        // Sent as a PUT with an untyped body. Only success or the server message reaches the
        // listener.
        HttpManager.put(StickCancelRequest.cancelRequest(stickId), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else if (resultListener != null) {
                    resultListener.onError(response.getMsg());
                }

            }
        });
    }

    /*
     取消置顶 通知同步

     */
    public void cancelStickSync(String gid) {
        // Broadcasts onCancelStickSync with the id only on success; failures are silent.
        cancelStick(gid, new IMResultListener() {
            @Override
            public void onSuccess() {
                notifyAllOnMainThread("onCancelStickSync", gid);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /*
    搜索主题
     */
    public void searchTopic(String todoId, String str, final DMListener<List<TopicSearchResponse>> resultListener) {
        // Network errors and server failures both give an empty list, so callers cannot tell an
        // empty result from a failure.
        HttpManager.get(TopicSearchRequest.searchRequest(todoId, str), new HttpCallBack<HttpResponse<TopicSearchDataResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onFinish(new ArrayList<>());
                }
            }

            @Override
            public void onResponse(HttpResponse<TopicSearchDataResponse> response) {
                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onFinish(response.getData().getData());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onFinish(new ArrayList<>());
                    }
                }

            }
        });
    }

    /*
    添加主题
     */
    public void addTopic(String todoId, String content, String photos, final DMListener<String> resultListener) {
        // The new stick id comes back through onFinish. A success with null data calls nothing.
        HttpManager.postString(StickAddTopicRequest.addTopicRequest(todoId, photos, content), new HttpCallBack<HttpResponse<StickAddCommonResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<StickAddCommonResponse> response) {
                if (response.isSuccess()) {
                    if (resultListener != null && response.getData() != null) {
                        resultListener.onFinish(response.getData().getStick_id());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });


    }

    /*
    添加公告
     */
    public void addNotice(String todoId, String content, final DMListener<String> resultListener) {
        // Same pattern as addTopic for a notice: the new stick id on success, the server message
        // on failure.
        HttpManager.postString(StickAddNoticeRequest.addNoticeRequest(todoId, content), new HttpCallBack<HttpResponse<StickAddCommonResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<StickAddCommonResponse> response) {
                if (response.isSuccess()) {
                    if (resultListener != null && response.getData() != null) {
                        resultListener.onFinish(response.getData().getStick_id());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });


    }

    /*
    添加投票
     */
    public void addVote(String todoId, String title, VoteContent voteContent, final DMListener<String> resultListener) {

        // Same pattern for a vote; the title and options travel in one request.
        HttpManager.postString(StickAddVoteRequest.addVoteRequest(todoId, title, voteContent), new HttpCallBack<HttpResponse<StickAddCommonResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<StickAddCommonResponse> response) {
                if (response.isSuccess()) {
                    if (resultListener != null && response.getData() != null) {
                        resultListener.onFinish(response.getData().getStick_id());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });
    }
    /*
    获取收藏列表
     */

    public void getCollectList(int time, String typeIds, final DMListener<List<CollectMessage>> resultListener) {
        // super.onError runs before the listener is told about the failure.
        HttpManager.get(MessageCollectListRequest.messageCollectListRequest(time, typeIds), new HttpCallBack<HttpResponse<List<CollectMessage>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<List<CollectMessage>> response) {
                if (response.isSuccess()) {
                    if (resultListener != null && response.getData() != null) {
                        resultListener.onFinish(response.getData());
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });

    }
    /*
    获取收藏总数
     */

    public void getCollectTotal(String typeIds, final DMListener<CollectTotal> totalDMListener) {
        // Same flow for the total count: super.onError first, then the listener.
        HttpManager.get(MessageCollectTotalRequest.totalRequest(typeIds), new HttpCallBack<HttpResponse<CollectTotal>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (totalDMListener != null) {
                    totalDMListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<CollectTotal> response) {
                if (response.isSuccess()) {
                    if (totalDMListener != null && response.getData() != null) {
                        totalDMListener.onFinish(response.getData());
                    }
                } else {
                    if (totalDMListener != null) {
                        totalDMListener.onError(response.getMsg());
                    }
                }
            }
        });

    }
    /*
    添加收藏
     */

    public void addCollect(CollectMessage collectMessage, final IMResultListener resultListener) {
        // Only success or the message is reported; the response body is untyped.
        HttpManager.postString(MessageCollectAddRequest.addRequest(collectMessage), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });
    }

    /*
    取消收藏
     */
    public void cancelCollect(int collectId, final IMResultListener resultListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("", String.valueOf(collectId));
        // Goes through DeprecatedHttpManager with the collect id in the parameter map. Network
        // errors are only logged and never reach resultListener.
        DeprecatedHttpManager.delete(DeprecatedHttpManager.getAPI() + "Collect/Collect", map, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                Logger.d(" Exception ==> " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });

    }


    /**
     * 设置会话配置  开关
     */
    public void setSessionConfigOn(final String sessionId, boolean b) {
        // Queued on the chat thread. true sets intruding to 1, which makes normalForSession mute
        // that session's notifications and sounds.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                processConfig(sessionId, b);
            }
        });
    }

    private void processConfig(String sessionId, boolean b) {
        // Sessions the session manager does not have are skipped. Listeners get onConfigUpdate
        // with the updated session.
        DBSession conversation = sessionManager.getConversation(sessionId);
        if (conversation != null) {
            conversation.setIsIntruding(b ? 1 : 0);
            Logger.d(" dbsession ==> " + conversation);
            getDatabaseManager().getSessionDao().update(conversation);
            notifyAllOnMainThread("onConfigUpdate", conversation);
        }

    }

    /**
     * 独立检查会话未读数
     */
    public void reqSessionUnReadCount(final String sessionId) {
        // Sent on the caller's thread without queueing.
        sendPack(IMSessionUnReadPack.reqUnReadPack(sessionId));
    }

    /**
     * 消息撤回
     */

    public void setMessageRevoke(final String msgId) {
        // Only sends the request. The row changes in processMsgToRevoke, which code 21 packs reach
        // when they report no error.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                sendPack(IMMessageRevokePack.getMessageRevokePack(msgId));
            }
        });
    }

    //撤回消息 更新数据库
    private void processMsgToRevoke(final String msgId) {

        // A missing message is ignored. Listeners hear onMessageRevoked before the session is
        // touched.
        DBMessage dbMessage = getDatabaseManager().getMessageDao().load(msgId);
        if (dbMessage != null) {
            dbMessage.setRevoked(1);
            getDatabaseManager().getMessageDao().update(dbMessage);
            notifyAllOnMainThread("onMessageRevoked", dbMessage.getMsgId());
            DBSession session = getDatabaseManager().getSessionDao().load(dbMessage.getSessionId());

            // The session summary and revoke flag change only when the revoked message is the
            // session's last one.
            if (session.getMsgId().equals(dbMessage.getMsgId())) {
                session.setDescribe(dbMessage.toChat().getRevokeDescribe());
                session.setIsRevoke(1);
            }

            // An unread revoked message lowers a non-zero badge by one, for example from 1 to 0.
            if (session.hasBadge() && dbMessage.getReadState() == 0) {
                session.setBadge(session.getBadge() - 1);
            }
            getDatabaseManager().getSessionDao().update(session);
            notifyAllOnMainThread("onUpdateConversation", session);
        }
    }

    //百度地图 poi 搜索
    public void bdMapPoiSearch(String keyWords, double lat, double lon, int pageNumber, final DMListener<List<PioResult>> result) {
        // Builds a map place-search request from the keyword, a page size of 10, the page number,
        // the centre point and a 500 radius sorted by distance. A reply without results calls
        // nothing.
        String str = "http://api.map.baidu.com/place/v2/search?query=";
        String location = str + keyWords + "&page_size=" + 10 + "&page_num=" + pageNumber + "&scope=2&output=json&location=" + lat + "," + lon + "&radius=500" + "&filter=sort_name:distance" + "";
        try {
            DeprecatedHttpManager.get(location, null, new HttpCallBack<BDPioResult>() {
                @Override
                public void onError(Call call, Exception e) {
                    if (result != null) {
                        result.onError(e.getMessage());
                    }
                }

                @Override
                public void onResponse(BDPioResult bdPioResult) {
                    if (bdPioResult != null && bdPioResult.getResults() != null && result != null) {
                        result.onFinish(bdPioResult.getResults());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 异步拉取表情包
     */
    public void asyncFetchExpressionPack() {

        // Sends the stored pack-list marker.
        final ChatGetExpressionPackRequest request = new ChatGetExpressionPackRequest();
        request.identity = getExpressionPackIncrementTime();
        HttpManager.get(request, new HttpCallBack<HttpResponse<ChatExpressionPackResponse>>() {
            @Override
            public void onResponse(final HttpResponse<ChatExpressionPackResponse> response) {
                if (response.isSuccess()) {
                    if (!chatThread.isShutdown()) {
                        chatThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                ChatExpressionPackResponse data = response.getData();
                                if (data != null) {
                                    List<DBExpressionPack> insert = data.insert;
                                    List<DBExpressionPack> update = data.update;
                                    // On success the insert and update lists are written on the
                                    // chat thread, and the marker moves to max_identity only when
                                    // one of them has entries, so an empty answer keeps the
                                    // marker.
                                    if ((insert != null && insert.size() > 0) || (update != null && update.size() > 0)) {
                                        getDatabaseManager().getDaoSession().getDBExpressionPackDao().insertOrReplaceInTx(insert);
                                        getDatabaseManager().getDaoSession().getDBExpressionPackDao().insertOrReplaceInTx(update);
                                        setExpressionPackIncrementTime(data.max_identity);
                                        notifyAllOnMainThread("onExpressionPackDidChange");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 在数据库读取表情包
     */
    public List<ExpressionPack> fetchExpressionPackFromDB() {
        QueryBuilder<DBExpressionPack> queryBuilder = getDatabaseManager().getDaoSession().getDBExpressionPackDao().queryBuilder();
        queryBuilder.orderAsc(DBExpressionPackDao.Properties.Order);
        List<DBExpressionPack> dbExpressionPacks = queryBuilder.list();
        List<ExpressionPack> expressionPacks = new ArrayList<>();
        for (DBExpressionPack expressionPack : dbExpressionPacks) {
            expressionPacks.add(expressionPack.toExpressionPack());
        }
        return expressionPacks;
    }

    public void asyncFetchExpressionForPackId(final Long packId, IMResultListener callback) {
        // Requests for one pack are merged. The callback is registered first, and if another
        // caller is already waiting this call returns, so only the first caller sends the request.
        // For example, two calls for pack -1 before the reply send one request, and both callbacks
        // are answered when it ends.
        final String requestKey = expressionPackRequestKey(packId);
        addCallBackListener(requestKey, callback);
        if (fetchCallBackListeners(requestKey).size() > 1) {
            return;
        }
        ChatGetExpressionsRequest request = new ChatGetExpressionsRequest();
        request.pack_id = packId;
        request.identity = getExpressionIncrementTime(packId);

        HttpManager.get(request, new HttpCallBack<HttpResponse<ChatExpressionResponse>>() {
            @Override
            public void onResponse(final HttpResponse<ChatExpressionResponse> response) {
                if (response.isSuccess()) {
                    if (!chatThread.isShutdown()) {
                        chatThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Deleted ids are removed first, then inserts and updates are
                                // written together.
                                List<DBExpression> insert = response.getData().getInsert();
                                List<DBExpression> update = response.getData().getUpdate();
                                List<Long> delete = response.getData().getDelete();

                                List<DBExpression> addArray = new ArrayList<>();
                                if (insert != null && insert.size() > 0) {
                                    addArray.addAll(insert);
                                }

                                if (update != null && update.size() > 0) {
                                    addArray.addAll(update);
                                }

                                if (delete.size() > 0) {
                                    getDatabaseManager().getDaoSession().getDBExpressionDao().deleteByKeyInTx(delete);
                                }

                                if (addArray.size() > 0) {
                                    getDatabaseManager().getDaoSession().getDBExpressionDao().insertOrReplaceInTx(addArray);
                                }

                                // The marker moves only when something changed, but waiting
                                // callbacks get success in both cases.
                                if (addArray.size() > 0 || delete.size() > 0) {
                                    callBacksWithError(packId, false, null);
                                    setExpressionIncrementTime(packId, response.getData().getMax_identity());
                                    notifyAllOnMainThread("onExpressionDidChange", packId);
                                } else {
                                    callBacksWithError(packId, false, null);
                                }
                            }
                        });
                    } else {
                        // When the chat thread is shut down, waiting callbacks get onError instead
                        // of results.
                        callBacksWithError(packId, true, "");
                    }
                } else {
                    callBacksWithError(packId, true, response.getMsg());
                }
            }
        });
    }

    /**
     * The pack of the user's own collected expressions.
     */
    public final Long MY_COLLECTED_PACK_ID = -1L;

    /**
     * The callers waiting for one request (one expression pack's increment), so that a request already
     * on its way is not sent again and every caller hears its end.
     */
    private final Map<String, List<Object>> callBackListeners = new HashMap<>();

    /**
     * Synchronized like the other two helpers, so registering, copying and removing one key's list
     * do not interleave. Null and duplicate listeners are kept.
     */
    protected synchronized void addCallBackListener(String requestKey, Object listener) {
        List<Object> listeners = callBackListeners.get(requestKey);
        if (listeners == null) {
            listeners = new ArrayList<>();
            callBackListeners.put(requestKey, listeners);
        }
        listeners.add(listener);
    }

    protected synchronized List<Object> fetchCallBackListeners(String requestKey) {
        List<Object> listeners = callBackListeners.get(requestKey);
        // Returns a copy, so callers can loop over it while others register.
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    protected synchronized void removeCallBackListener(String requestKey) {
        callBackListeners.remove(requestKey);
    }

    private String expressionPackRequestKey(Long packId) {
        return "expressionPackIncrement" + packId;
    }

    private void callBacksWithError(final Long packId, boolean hasError, String errMsg) {
        String requestKey = expressionPackRequestKey(packId);
        // Null entries, such as those from the refetches in chatAddExpressions and
        // chatDelExpression, are skipped.
        for (Object callback : fetchCallBackListeners(requestKey)) {
            if (callback != null) {
                final IMResultListener listener = (IMResultListener) callback;
                if (hasError) {
                    // Errors are delivered on the current thread, and successes are posted to the
                    // main thread. The key is removed afterwards so the next request for the pack
                    // is sent again.
                    listener.onError(errMsg);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                }
            }
        }
        removeCallBackListener(requestKey);
    }

    /**
     * 常用表情
     */

    public void getExpressionFromDB(final DMListener<List<DBExpression>> dmListener) {
        // Reads pack -1 on the caller's thread and hands the list straight to the listener.
        List<DBExpression> dbExpression_1 = getExpressionFromDB(-1L);
        if (dmListener != null) {
            dmListener.onFinish(dbExpression_1);
        }
    }

    public List<DBExpression> getExpressionFromDB(Long packId) {
        // Expressions of one pack, highest Order first.
        return getDatabaseManager().getDaoSession().getDBExpressionDao().queryBuilder()
                .where(DBExpressionDao.Properties.Pack_id.eq(packId))
                .orderDesc(DBExpressionDao.Properties.Order).list();
    }

    /**
     * 查询是否已经存在某md5的表情（当前始终返回false）
     */

    public void isExpressionExist(final String md5, final DMListener<Boolean> listener) {
        // The answer is given on the chat thread, not the main thread.
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }

    //添加表情 限制 首先判断大小，需要小于2M
    public void chatAddExpression(final List<String> imgPaths, final List<String> md5s, final IMResultListener resultListener) {
        //检验大小 刷新获取表情列表
        chatThread.submit(new Runnable() {
            @Override
            public void run() {
                List<DBExpression> addList = new ArrayList<>();
                // Each path is paired with the md5 at the same index, so md5s must be at least as
                // long as imgPaths. One oversized image stops the whole batch with an error and
                // nothing is sent.
                for (int i = 0; i < imgPaths.size(); ++i) {
                    String path = imgPaths.get(i);
                    String md5 = md5s.get(i);
                    SessionState sessionState = com.xm258.core.utils.FileUtils.getExpressionInfo(path);
                    if (!isLtMaxLimit(sessionState.getSessionId())) {
                        forbiddenToAdd(resultListener);
                        return;
                    } else {
                        DBExpression dbExpression = new DBExpression();
                        dbExpression.setFile(md5);
                        // Size, height and width come from SessionState's getSessionId, getStatus
                        // and getLevel, as FileUtils.getExpressionInfo fills them.
                        dbExpression.setSize(sessionState.getSessionId());
                        dbExpression.setHeight(sessionState.getStatus());
                        dbExpression.setWidth(sessionState.getLevel());
                        addList.add(dbExpression);
                    }
                }
                chatAddExpressions(addList, resultListener);
            }
        });

    }

    //检查大小
    private boolean isLtMaxLimit(long expressionSize) {
        // The limit is inclusive and equals 2 × 1024 × 1024: 2097152 passes and 2097153 fails.
        return expressionSize <= 2097152L;
    }

    //制止
    private void forbiddenToAdd(IMResultListener resultListener) {
        // The error is posted to the main thread.
        if (resultListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onError("添加表情失败,请添加小于2M的表情");
                }
            });
        }
    }


    public void chatAddExpressions(List<DBExpression> dbExpressions, final IMResultListener resultListener) {
        // Always adds to pack -1. On success pack -1 is refetched with no callback, and the
        // caller's success fires at once, before that refetch ends.
        ChatExpressionAddRequest request = new ChatExpressionAddRequest();
        request.pack_id = -1L;
        request.data.addAll(dbExpressions);
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ExpressionAddResponse>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<ExpressionAddResponse> response) {
                if (response.isSuccess()) {
                    asyncFetchExpressionForPackId(-1L, null);
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }
        });
    }

    public void chatAddExpression(DBExpression dbExpression, IMResultListener resultListener) {
        List<DBExpression> dbExpressionList = new ArrayList<>();
        dbExpressionList.add(dbExpression);
        chatAddExpressions(dbExpressionList, resultListener);
    }

    public void chatDelExpression(final List<Long> ids, final IMResultListener
            resultListener) {
        // On success the local rows are deleted on the chat thread first, then pack -1 is
        // refetched and the caller's success is posted to the main thread.
        HttpManager.delete(ChatExpressionDelRequest.chatExpressionDelRequest(ids), new HttpCallBack<HttpResponse<ArrayList>>() {

            @Override
            public void onResponse(final HttpResponse<ArrayList> response) {
                chatThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            getDatabaseManager().getDaoSession().getDBExpressionDao().deleteByKeyInTx(ids);
                            asyncFetchExpressionForPackId(-1L, null);
                            if (resultListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultListener.onSuccess();
                                    }
                                });
                            }
                        } else {
                            if (resultListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultListener.onError(response.getMsg());
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (resultListener != null) {
                    resultListener.onError(e.getMessage());
                }
            }
        });
    }

    private ArrayList<DBExpression> getRecentlyExpression() {
        ArrayList<DBExpression> source = new ArrayList<>();
        // Up to 21 expressions that have a last send time, most recent first.
        Query<DBExpression> dbExpressionQuery = getDatabaseManager().getDaoSession().getDBExpressionDao().queryBuilder().where(DBExpressionDao.Properties.Last_send_time.isNotNull())
                .orderDesc(DBExpressionDao.Properties.Last_send_time).limit(21).build().forCurrentThread();
        if (dbExpressionQuery.list() != null && dbExpressionQuery.list().size() > 0) {
            source.addAll(dbExpressionQuery.list());
        }

        return source;
    }

    public void getRecentlyExpressionFromDB(final DMListener<List<DBExpression>> dmListener) {
        Observable<List<DBExpression>> observable = Observable.create(new Observable.OnSubscribe<List<DBExpression>>() {
            @Override
            public void call(Subscriber<? super List<DBExpression>> subscriber) {
                subscriber.onNext(getRecentlyExpression());
            }
        });
        // Runs on the chat thread. On failure the message is logged and the listener gets an empty
        // list.
        observable.compose(RxSchedulers.executorTransformer(chatThread)).subscribe(new Action1<List<DBExpression>>() {
            @Override
            public void call(List<DBExpression> dbExpressions) {
                if (dmListener != null) {
                    dmListener.onFinish(dbExpressions);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d("" + throwable.getMessage());
                if (dmListener != null) {
                    dmListener.onFinish(new ArrayList<DBExpression>());
                }
            }
        });
    }

    //发送离线推送设备信息包
    public void sendPushInfoPack() {
        User user = UserUtils.getLoginUser();
        // Sends nothing without a logged-in user id. The device type is 1 unless RomUtils reports
        // one of the two checked ROMs, which give 2 or 4, and it goes with the uid and push token.
        if (user != null && user.getId() != null) {
            String uid = user.getUid();
            String token = PushUtils.getToken();
            int type = 1;
            if (RomUtils.isEmui()) {
                type = 2;
            } else if (RomUtils.isFlyme()) {
                type = 4;
            }
            sendPack(new IMPushDevicePack(uid, token, type).buildPack());
        }
    }

    /**
     * Rp 红包相关
     **/

    public void processRedPacketSend(RedPacketInfo info, boolean self) {
        String sessionId = "";
        RedPacketInfo redPacketInfo = info;
        Logger.d(" RedPacketInfo" + " --> " + "红包信息" + " --> " + redPacketInfo);
        // With self set, the open session is used and an open message is built. Otherwise the
        // target is the group id for chatType 2 or the receiver id. An empty session id sends
        // nothing.
        if (self) {
            sessionId = getSessionId();
        } else {
            if (info.chatType == 2) {
                sessionId = info.groupId;
            } else {
                sessionId = info.receiverId;
            }
        }

        if (!TextUtils.isEmpty(sessionId)) {
            if (self) {
                sendMessage(ChatMessage.toRedPacketOpenChat(info, sessionId));
            } else {
                sendMessage(ChatMessage.toRedPacketSendChat(info, sessionId));
            }
        }
    }

    public void onOrinSizeCheckChange(Boolean isChecked) {
        // Listeners receive the event under the name onOriginSizeCheckChange.
        notifyAllObservers("onOriginSizeCheckChange", isChecked);
    }


    /**
     * Reserved pack id for face expressions.
     */
    public final long FACE_EXPRESSION_ID = -2;

    /**
     * Same value as MY_COLLECTED_PACK_ID and the -1 pack that chatAddExpressions,
     * chatDelExpression and getExpressionFromDB use.
     */
    public final long COLLECT_EXPRESSION_ID = -1;

}
