/*
 * Keeps chat messages in the local greenDAO message table and reads them back. It stores incoming
 * batches with their content and starts audio downloads, rewrites read states for a whole session
 * or from server receipts, saves pushed socket messages, and loads history either page by page or
 * around a searched message. Every database call goes through the database manager of the
 * IMChatManager singleton, so that manager must be set up before any method here is called. The
 * async loaders run their query under RxSchedulers.chatThreadTransformer and hand the result to a
 * DMListener; errors are only logged, and the listener is not called.
 */
package com.xm258.im2.model.socket;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.telnozo.log.Logger;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.IMOffReceipt;
import com.xm258.im2.model.database.chat.dao.DBMessageDao;
import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.database.chat.entity.DBBasicContent;
import com.xm258.im2.model.database.chat.entity.DBMessage;
import com.xm258.im2.utils.RxSchedulers;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.socketclient.client.MessagePack;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class IMMessageManager extends BaseManager {


    /**
     * Created lazily by getInstance and held until clearInstance sets it to null, after which the
     * next getInstance call builds a fresh manager.
     */
    private static IMMessageManager imMessageManager;

    /**
     * Minimum page size for history loads: loadMemberMsg uses 10 whenever the requested count is
     * 10 or less.
     */
    private static final int QUERY_COUNT = 10;

    public static IMMessageManager getInstance() {
        if (imMessageManager == null) {
            imMessageManager = new IMMessageManager();
        }
        return imMessageManager;
    }

    public static void clearInstance() {
        imMessageManager = null;
    }

    /**
     * Looked up again on every call, so it always uses whatever database IMChatManager's database
     * manager currently holds.
     */
    private DBMessageDao getDBMessageDao() {
        return IMChatManager.getInstance().getDatabaseManager().getMessageDao();
    }

    /**
     * Builds the rows for one transaction and returns only the messages that were stored, in input
     * order. File-accept messages are skipped entirely, and type-0 messages are neither stored nor
     * returned, but a type-0 audio message still starts its download. Example: for [file-accept,
     * type-0 audio, revoked text] only the revoked text is stored and returned, while the audio
     * download still starts for the second message.
     */
    List<ChatMessage> insertMessage(List<ChatMessage> messages) {
        Logger.d(" messages size  " + messages.size());
        List<DBMessage> dbMessages = new ArrayList<>();
        List<ChatMessage> msgList = new ArrayList<>();
        for (ChatMessage msg : messages) {
            if (!msg.isFileAccept()) {
                if (msg.getType() != 0) {
                    // setToDB is applied before toMessage builds the row, so the stored row
                    // carries whatever it changes.
                    msg.setToDB();
                    dbMessages.add(msg.toMessage());
                    // A revoked message still gets its row, but its content is not written.
                    if (!msg.isRevoked()) {
                        IMChatManager.getInstance().insertMsgContentSync(msg);
                    }
                    msgList.add(msg);
                }
                if (msg.isAudio()) {
                    loadAudio(msg.getMsgId());
                }
            }
        }
        // All collected rows go in one transaction; when nothing qualifies, the list is empty.
        IMChatManager.getInstance().getDatabaseManager().getMessageDao().insertOrReplaceInTx(dbMessages);
        return msgList;
    }

    /**
     * Starts the download without a callback; the result is only written to the audio content
     * table.
     */
    public void loadAudio(String msgId) {
        loadAudioMd5ForMsgId(msgId,null);
    }

    /**
     * Loads the audio content row on the caller's thread, then creates and runs a download task,
     * keyed by the row's audio MD5, from the thread pool. On success the local path is written
     * back to the row and passed to the listener; on error the listener receives null.
     */
    public void loadAudioMd5ForMsgId(final String msgId, final DMListener<String> listener) {
        final DBAudioContent audioContent = IMChatManager.getInstance().getDatabaseManager().getAudioContentDao().load(msgId);
        ChatUtils.executeInThreadPool(new Runnable() {
            @Override
            public void run() {
                DownloadBaseTask task = FileManager.getInstance().createDownloadRadioTask(audioContent.getAudioMD5());
                task.uploadListener = new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(final String path) {
                        audioContent.setAudioPath(path);
                        // The write and the callback are both inside this check, so if the
                        // database has closed by the time the download finishes, the path is
                        // neither saved nor reported.
                        if (!IMChatManager.getInstance().getDatabaseManager().isClosed()) {
                            IMChatManager.getInstance().getDatabaseManager().getAudioContentDao().insertOrReplace(audioContent);
                            if (listener != null) {
                                listener.onFinish(path);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (listener != null) {
                            listener.onFinish(null);
                        }
                    }
                };
                task.execute();
            }
        });
    }

    /**
     * 将发送消息里面的已读状态改成已读不回状态
     */
    void setSessionMsgIgnore(String tempId) {
        // Selects outgoing-side rows (Source 2) of this session whose ReadState is 0 and moves
        // them to ReadState 2. Every list() call runs the query again, and the loop works on the
        // rows from its own call.
        QueryBuilder<DBMessage> dbMessageQueryBuilder = getDBMessageDao().queryBuilder();
        dbMessageQueryBuilder.where(
                DBMessageDao.Properties.ReadState.eq(0),
                DBMessageDao.Properties.SessionId.eq((Object) tempId),
                DBMessageDao.Properties.Source.eq(2));
        dbMessageQueryBuilder.list();
        if (dbMessageQueryBuilder.list() != null && dbMessageQueryBuilder.list().size() > 0) {
            List<DBMessage> list = new ArrayList<>();
            for (DBMessage dbMessage : dbMessageQueryBuilder.list()) {
                dbMessage.setReadState(2);
                list.add(dbMessage);
            }
            // Writes all changed rows in one transaction; nothing is written when no row matched.
            getDBMessageDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 修改会话为全部已读.
     */
    void processMsgAllRead(String tempId) {
        // Any state other than 1, including 2 set by setSessionMsgIgnore, becomes 1, but only for
        // Source 2 rows of this session.
        QueryBuilder<DBMessage> dbMessageQueryBuilder = getDBMessageDao().queryBuilder();
        dbMessageQueryBuilder.where(
                DBMessageDao.Properties.ReadState.notEq(1),
                DBMessageDao.Properties.SessionId.eq((Object) tempId),
                DBMessageDao.Properties.Source.eq(2));
        dbMessageQueryBuilder.list();
        if (dbMessageQueryBuilder.list() != null && dbMessageQueryBuilder.list().size() > 0) {
            List<DBMessage> list = new ArrayList<>();
            for (DBMessage dbMessage : dbMessageQueryBuilder.list()) {
                dbMessage.setReadState(1);
                list.add(dbMessage);
            }
            getDBMessageDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 同步插入消息到数据库
     */
    void insertMessageSync(ChatMessage chatMessage) {
        Logger.d(" ChatMessage   " + chatMessage);
        // Insert-or-replace, so a row with the same key is overwritten rather than duplicated.
        IMChatManager.getInstance().getDatabaseManager().getMessageDao().insertOrReplaceInTx(chatMessage.toMessage());
    }


    /**
     * 分发服务端推送过来的已读未读，需要修改未读数消息列表
     */
    List<DBMessage> dispatchReceipts(List<IMOffReceipt> receipts) {
        // Indexes receipts by message id; if two receipts share an id, the later one wins in the
        // map.
        List<String> msgKeyList = new ArrayList<>();
        Map<String, IMOffReceipt> receiptsMap = new HashMap<>();
        for (IMOffReceipt iMOffReceipt : receipts) {
            msgKeyList.add(iMOffReceipt.getReceiptMsgId());
            receiptsMap.put(iMOffReceipt.getReceiptMsgId(), iMOffReceipt);
        }

        // Only messages already stored locally are updated; receipts for unknown ids are dropped.
        List<DBMessage> msgList = getDBMessageDao().queryBuilder().where(DBMessageDao.Properties.MsgId.in(msgKeyList), new WhereCondition[0]).build().list();
        List<DBMessage> newMsgList = new ArrayList<>();
        List<DBMessage> newUnReadMsgList = new ArrayList<>();
        for (DBMessage msg : msgList) {
            String msgKey = msg.getMsgId();
            if (receiptsMap.containsKey(msgKey)) {
                // Checked before setReadState, so the returned list holds messages that were
                // unread before this receipt. Example: receipts for A (local state 0), B (local
                // state 1) and C (not stored) update A and B, and return [A].
                if (msg.getReadState() == 0) {
                    newUnReadMsgList.add(msg);
                }
                IMOffReceipt receipt = receiptsMap.get(msgKey);
                msg.setReadState(receipt.getReadState());
                msg.setReceiptNum(receipt.getReceiptNum());
                newMsgList.add(msg);
            }
        }
        getDBMessageDao().insertOrReplaceInTx(newMsgList);
        msgKeyList.clear();
        receiptsMap.clear();
        return newUnReadMsgList;
    }

    /**
     * Parses the pack's JSON into a DBMessage and insert-or-replaces it under the chat thread
     * transformer. The success action does nothing, and a parse or insert failure reaches the
     * error action, which only logs it.
     */
    public void handlerMessage(final MessagePack messagePack) {
        Observable.create(new Observable.OnSubscribe<DBMessage>() {
            @Override
            public void call(final Subscriber<? super DBMessage> subscriber) {
                DBMessage dbMessage = JSONUtils.fromJson(messagePack.getData(), DBMessage.class);
                getDBMessageDao().insertOrReplace(dbMessage);
                List<DBMessage> read = new ArrayList<DBMessage>();
                read.add(dbMessage);
                subscriber.onNext(dbMessage);
            }
        }).compose(RxSchedulers.<DBMessage>chatThreadTransformer()).subscribe(new Action1<DBMessage>() {
            @Override
            public void call(DBMessage dbMessage) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d("error:"+ throwable.getMessage());
            }
        });

    }
    /**
     * Runs loadMemberMsg under the chat thread transformer and passes the resulting list to the
     * listener, which may be null.
     */
    void loadMessageListAsync(final String memberId, final int queryCount,final long time,

                              final DMListener<List<ChatMessage>> listDMListener) {
        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(final Subscriber<? super List<ChatMessage>> subscriber) {
                subscriber.onNext(loadMemberMsg(memberId,queryCount,time));
            }
        }).compose(RxSchedulers.chatThreadTransformer()).subscribe(new Action1<List<ChatMessage>>() {
            @Override
            public void call(List<ChatMessage> chatMessages) {
                if (listDMListener != null) {
                    listDMListener.onFinish(chatMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("error:"+ throwable.getMessage());
            }
        });
    }

    /**
     * 加载头部聊天记录
     */
    private List<ChatMessage> loadMemberMsg(String memberId, int queryCount, long time) {
        // Loads one page of a session: rows strictly older than time, or the newest rows when time
        // is 0 or less. They are taken newest first with a limit of max(queryCount, 10) and
        // returned oldest first. Example: queryCount 5 gives 10 rows and queryCount 25 gives 25.
        Logger.e("start    : " + time);
        List<ChatMessage> dms = new ArrayList<>();

        if (getDBMessageDao() != null) {
            QueryBuilder<DBMessage> qb = getDBMessageDao().queryBuilder();
            qb.where(DBMessageDao.Properties.SessionId.eq((Object) memberId), new WhereCondition[0]);
            if (time > 0) {
                qb.where(DBMessageDao.Properties.Timestamp.lt(time), new WhereCondition[0]);
            }
            qb.orderDesc(DBMessageDao.Properties.Timestamp);
            if (queryCount <= QUERY_COUNT) {
                qb.limit(QUERY_COUNT);
            } else {
                qb.limit(queryCount);
            }
            qb.build().forCurrentThread();


            if (!qb.list().isEmpty()) {
                // For each row, the content from getBasicContentSync is attached when one exists;
                // otherwise the message keeps whatever toChat produced.
                for (DBMessage message : qb.list()) {
                    ChatMessage chatMessage = message.toChat();
                    DBBasicContent basicContentSync = IMChatManager.getInstance().getBasicContentSync(message.getType(),message.getMsgId());
                    if (basicContentSync != null){
                        chatMessage.setBasicContent(basicContentSync);
                    }
                    dms.add(chatMessage);
                }
            }

            if (!dms.isEmpty()) {
                // Turns the newest-first query order into oldest-first order, so the page reads
                // chronologically.
                Collections.reverse(dms);
            }
        }
        return dms;
    }

    /**
     * Same pattern as loadMessageListAsync, but the list comes from searchMemberMsg; an error logs
     * a fixed text without the throwable.
     */
    void loadMemberSearchMsgList(final String memberId, final String msgId, final DMListener<List<ChatMessage>> listDMListener) {
        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(final Subscriber<? super List<ChatMessage>> subscriber) {
                subscriber.onNext(searchMemberMsg(msgId,memberId));
            }
        }).compose(RxSchedulers.chatThreadTransformer()).subscribe(new Action1<List<ChatMessage>>() {
            @Override
            public void call(List<ChatMessage> chatMessages) {
                if (listDMListener != null) {
                    listDMListener.onFinish(chatMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("error:  －>  获取聊天消息出错  ");
            }
        });
    }

    /**
     * Anchors on the timestamp of msgId and returns every session message at or after it in
     * ascending order, with no limit, preceded by the single message just before it. An unknown
     * msgId gives an empty list. Example: with timestamps 100, 200, 300 and 400 and the anchor at
     * 300, the result is [200, 300, 400].
     */
    private List<ChatMessage> searchMemberMsg(String msgId, String memberId) {
        long start = 0;
        List<ChatMessage> dms = new ArrayList<>();
        DBMessage dbMessage = getDBMessageDao().load(msgId);
        if (dbMessage !=null){
            start = dbMessage.getTimestamp();
            QueryBuilder<DBMessage> qb = getDBMessageDao().queryBuilder();
            // ge includes the anchor itself and any other message with the same timestamp.
            qb.where(DBMessageDao.Properties.SessionId.eq((Object) memberId),
                    DBMessageDao.Properties.Timestamp.ge(start));
            qb.orderAsc(DBMessageDao.Properties.Timestamp);
            List<DBMessage> dbMessageList = qb.build().list();

            if (!dbMessageList.isEmpty()) {
                for (DBMessage message : dbMessageList) {
                    ChatMessage chatMessage = message.toChat();
                    DBBasicContent basicContentSync = IMChatManager.getInstance().getBasicContentSync(message.getType(),message.getMsgId());
                    if (basicContentSync != null){
                        chatMessage.setBasicContent(basicContentSync);
                    }
                    dms.add(chatMessage);
                }
            }

            QueryBuilder<DBMessage> qb1 = getDBMessageDao().queryBuilder();
            qb1.where(DBMessageDao.Properties.SessionId.eq((Object) memberId),
                    DBMessageDao.Properties.Timestamp.lt(start));
            // The descending order with limit 1 picks only the nearest older message.
            qb1.orderDesc(DBMessageDao.Properties.Timestamp).limit(1);
            List<DBMessage> dbMessageList1 = qb1.build().list();

            if (!dbMessageList1.isEmpty()) {
                for (DBMessage message :dbMessageList1) {
                    ChatMessage chatMessage = message.toChat();
                    DBBasicContent basicContentSync = IMChatManager.getInstance().getBasicContentSync(message.getType(),message.getMsgId());
                    if (basicContentSync != null){
                        chatMessage.setBasicContent(basicContentSync);
                    }
                    // Inserted at index 0 so the list stays in ascending timestamp order.
                    dms.add(0,chatMessage);
                }
            }

        }
        return dms;
    }
}
