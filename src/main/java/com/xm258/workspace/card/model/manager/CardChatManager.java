/*
 * Handles card chat messages and secretary messages: it pulls pages from the server over HTTP,
 * stores them in a greenDAO database through one worker thread, and answers paged queries from
 * that database. Server page bounds (smallest and largest identity) are kept in CardSpCache under
 * keys built per relation id or per read type, so each later request continues from where the last
 * one stopped. History reads look in the database first and, when a page is empty, fetch an older
 * page and retry. Results reach callers through the inherited handler, and observers hear of new
 * messages and secretary changes by method name through notifyAllObservers.
 */
package com.xm258.workspace.card.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.response.user.IncrementResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.workspace.card.identity.CardSpCache;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.db.dao.DBCardMessageDao;
import com.xm258.workspace.card.model.db.dao.DBSecretaryCardMessageDao;
import com.xm258.workspace.card.model.http.request.CardAddMessageRequest;
import com.xm258.workspace.card.model.http.request.CardChatMessageRequest;
import com.xm258.workspace.card.model.http.request.CardMessageReadRequest;
import com.xm258.workspace.card.model.http.request.CardMessageStatusRequest;
import com.xm258.workspace.card.model.http.request.CardSecretaryIdsReadRequest;
import com.xm258.workspace.card.model.http.request.CardSecretaryIncrementRequest;
import com.xm258.workspace.card.model.http.request.CardSecretaryReadRequest;
import com.xm258.workspace.card.model.http.response.CardAddResponse;
import com.xm258.workspace.card.model.http.response.IncrementChatResponse;
import com.xm258.workspace.card.model.interfaces.CardMessageNotify;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class CardChatManager extends BaseManager {

    private static CardChatManager instance;
    /**
     * Runs bulk inserts and history lookups. Every method that submits to it checks isShutdown
     * first, because clearInstance calls shutdownNow and an executor rejects tasks after shutdown.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();
    /**
     * Opened lazily by getCardDBManager and closed by clearInstance.
     */
    private CardDBManager cardDBManager;

    private CardChatManager() {

    }

    /**
     * Double-checked creation: the second null test inside the lock keeps two threads that both
     * saw null from each building a manager.
     */
    public static CardChatManager getInstance() {
        if (instance == null) {
            synchronized (CardChatManager.class) {
                if (instance == null) {
                    instance = new CardChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the worker and closes the database so the next getInstance starts with a fresh connection.
     */
    public static void clearInstance() {
        if (instance != null) {
            // shutdownNow interrupts the running task and drops queued ones. Code still holding
            // the old instance keeps this stopped executor, so its worker-based steps are skipped.
            instance.singleThread.shutdownNow();
        }
        if (instance != null && instance.cardDBManager != null) {
            instance.cardDBManager.close();
        }
        instance = null;
    }

    public CardDBManager getCardDBManager() {
        // The connection opens on first use, on whichever thread asks first: the worker, or a
        // caller of the synchronous query and save methods.
        if (cardDBManager == null) {
            cardDBManager = new CardDBManager();
            cardDBManager.initConnection();
        }
        return cardDBManager;
    }

    /**
     * 接收到新消息
     *
     * @param relation_id
     */
    public void receiveMessageNotification(Long relation_id) {
        // Passes the callback name from CardMessageNotify and the relation id to
        // notifyAllObservers.
        notifyAllObservers(CardMessageNotify.sReceiveNotification, relation_id);
    }


    /**
     * 保存消息bean到数据库
     *
     * @param dbCardMessage
     */
    public void saveMessageBean(DBCardMessage dbCardMessage) {
        // insertOrReplace overwrites a row with the same key, so saving the same message twice
        // leaves one row. Like deleteMessageBean, it runs on the caller's thread.
        getCardDBManager().getDaoSession().getDBCardMessageDao()
                .insertOrReplace(dbCardMessage);
    }

    /**
     * 根据key删除某条数据
     * @param key
     */
    public void deleteMessageBean(String key){
        getCardDBManager().getDaoSession().getDBCardMessageDao()
                .deleteByKey(key);
    }

    /**
     * 从后台拉去消息
     *
     * @param relationId
     * @param isMore
     * @param dmListener
     */
    public void asyncFetchMessage(String relationId, boolean isMore, DMListener<Boolean> dmListener) {
        CardChatMessageRequest request = new CardChatMessageRequest();
        request.setRelation_id(relationId);
        // With isMore, the request uses the bound saved under the "true" key (the smallest
        // identity seen); otherwise it uses the "false" key (the largest). Either is 0 when
        // nothing has been saved yet.
        request.setTimestamp(messageIdentifier(relationId, isMore));
        // direct is 2 for isMore and 1 otherwise, matching the bound chosen above; pages hold at
        // most 50 messages.
        request.setDirect(isMore ? 2 : 1);
        request.setLimit(50);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementChatResponse<DBCardMessage>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementChatResponse<DBCardMessage>> response) {
                if (response.isSuccess()) {
                    final List<DBCardMessage> data = response.getData().getList();
                    // An empty or missing page reports onFinish(false) without touching the stored
                    // bounds; that false is what ends the retry loop in
                    // asyncFetchCardHistoryMessage.
                    if (data != null && data.size() > 0) {
                        if (!singleThread.isShutdown()) {
                            singleThread.submit(() -> {
                                //保存消息
                                getCardDBManager().getDaoSession().getDBCardMessageDao().insertOrReplaceInTx(data);
                                // Bounds are saved only after the transactional insert has
                                // finished, so a failed insert leaves them where they were.
                                handler.post(() -> {
                                    // Timestamp 0 means the first fetch for this relation, so both
                                    // bounds are seeded from the page. Later fetches move only the
                                    // bound in the direction fetched: for example, isMore with
                                    // min_identity 120 stores 120 under the "true" key for the
                                    // next older request.
                                    if (request.getTimestamp() == 0) {
                                        //各自保存标识
                                        saveMessageIdentifier(relationId, true, response.getData().getMin_identity());
                                        saveMessageIdentifier(relationId, false, response.getData().getMax_identity());
                                    } else {
                                        if (isMore) {
                                            saveMessageIdentifier(relationId, true, response.getData().getMin_identity());
                                        } else {
                                            saveMessageIdentifier(relationId, false, response.getData().getMax_identity());
                                        }
                                    }
                                    if (dmListener != null) {
                                        dmListener.onFinish(true);
                                    }
                                });

                            });
                        }
                    } else {
                        if (dmListener != null) {
                            dmListener.onFinish(false);
                        }
                    }
                } else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                // The base class handles the failure first, then the listener gets the text from
                // errorMessage.
                super.onError(call, e);
                if (dmListener != null) {
                    dmListener.onError(errorMessage(e));
                }
            }
        });
    }

    private long messageIdentifier(String weChatId, boolean isNew) {
        String key = messageIncrementKey(weChatId, isNew);
        return CardSpCache.getSpCache().getLong(key, 0L);
    }

    private void saveMessageIdentifier(String weChatId, boolean isNew, Long id) {
        // Null or non-positive ids are ignored, so a response that lacks a bound never resets a
        // stored one to 0.
        if (id != null && id > 0) {
            String key = messageIncrementKey(weChatId, isNew);
            CardSpCache.getSpCache().putLong(key, id);
        }

    }

    private String messageIncrementKey(String wcId, boolean isNew) {
        // Example: relation "r1" with isNew true gives key "r1_cardMessage_true".
        return wcId + "_cardMessage_" + isNew;
    }

    /**
     * 先查本地历史消息，本地没有时从后台拉取后再查
     * @param relationId
     * @param weChatId
     * @param lastTime
     * @param dmListener
     */
    public void asyncFetchCardHistoryMessage(final String relationId,final String weChatId, final Long lastTime, final DMListener<List<DBCardMessage>> dmListener) {
        if(!singleThread.isShutdown()){
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // The local query filters by weChatId, while the stored bound and the server
                    // fetch are keyed by relationId, so callers must pass matching ids for the
                    // retry to find the new rows.
                    List<DBCardMessage> dbGroupChatMessages = fetchCardMessage(weChatId,lastTime);
                    long id = messageIdentifier(relationId,true);
                    // The server is only asked when the local page is empty, lastTime is not 0 and
                    // an older bound already exists. With lastTime 0, an empty database just
                    // returns the empty list.
                    if(dbGroupChatMessages.isEmpty() && lastTime!=0 && id!=0){
                        //从后台拉取消息
                        asyncFetchMessage(relationId,true, new DMListener<Boolean>() {
                            @Override
                            public void onFinish(Boolean aBoolean) {
                                // On true, the whole method is resubmitted to the worker and
                                // re-queries the database with the same lastTime. It stops once a
                                // fetch returns no rows or fails, and either way the caller gets
                                // the empty local list.
                                if (aBoolean) {
                                    //递归调用
                                    asyncFetchCardHistoryMessage(relationId,weChatId, lastTime, dmListener);
                                } else {
                                    if (dmListener != null) {
                                        handler.post(()->dmListener.onFinish(dbGroupChatMessages));
                                    }
                                }
                            }

                            @Override
                            public void onError(String s) {
                                if (dmListener != null) {
                                    handler.post(()->dmListener.onFinish(dbGroupChatMessages));
                                }
                            }
                        });
                    }else if (dmListener != null) {
                        // Every path posts the result through handler, whichever thread reaches
                        // it.
                        handler.post(()->dmListener.onFinish(dbGroupChatMessages));
                    }


                }
            });
        }
    }

    /**
     * 从进入会话窗口的最新的时间
     *
     * @param weChatId
     * @param startTime
     * @return
     */
    public List<DBCardMessage> fetchReceiveNewMessage(String weChatId, Long startTime) {
        Long currentUserId = CardUserInfo.getCurrentUserId();
        QueryBuilder<DBCardMessage> dbCardMessageQueryBuilder = getCardDBManager().getDaoSession().getDBCardMessageDao().queryBuilder();
        // The two conditions match messages in either direction between weChatId and the current
        // user; like with no wildcard in the value compares the whole value.
        WhereCondition condition
                = dbCardMessageQueryBuilder.and(DBCardMessageDao.Properties.From.like(weChatId), DBCardMessageDao.Properties.To.like(currentUserId.toString()));
        dbCardMessageQueryBuilder.whereOr(dbCardMessageQueryBuilder
                        .and(DBCardMessageDao.Properties.From.like(currentUserId.toString()),
                                DBCardMessageDao.Properties.To.like(weChatId))
                , condition);
        // Each where is ANDed with the whereOr above, so the time bound (exclusive, newer than
        // startTime) applies to both directions. Unlike fetchCardMessage, there is no row limit.
        dbCardMessageQueryBuilder.where(DBCardMessageDao.Properties.DataTime.gt(startTime));
        // Rows are read newest first and then reversed, so callers get them oldest to newest.
        dbCardMessageQueryBuilder.orderDesc(DBCardMessageDao.Properties.DataTime);
        List<DBCardMessage> dbGroupChatMessages = dbCardMessageQueryBuilder.build().list();
        if (!dbGroupChatMessages.isEmpty()) {
            Collections.reverse(dbGroupChatMessages);
        }
        return dbGroupChatMessages;

    }


    //获取分页的数据
    public List<DBCardMessage> fetchCardMessage(String weChatId, Long datatime){
        Long currentUserId = CardUserInfo.getCurrentUserId();
        QueryBuilder<DBCardMessage> dbCardMessageQueryBuilder = getCardDBManager().getDaoSession().getDBCardMessageDao().queryBuilder();
        WhereCondition condition
                = dbCardMessageQueryBuilder.and(DBCardMessageDao.Properties.From.like(weChatId), DBCardMessageDao.Properties.To.like(currentUserId.toString()));
        dbCardMessageQueryBuilder.whereOr(dbCardMessageQueryBuilder
                .and(DBCardMessageDao.Properties.From.like(currentUserId.toString()),
                        DBCardMessageDao.Properties.To.like(weChatId))
                , condition);
        // A null or non-positive datatime drops the upper bound, giving the latest 30 messages.
        if(datatime!=null && datatime > 0){
            dbCardMessageQueryBuilder.where(DBCardMessageDao.Properties.DataTime.lt(datatime));
        }
        dbCardMessageQueryBuilder.limit(30);
        // Sorting descending with limit 30 picks the 30 newest rows before datatime, and the
        // reverse below puts them in ascending order. For example, rows at times 1 to 100 with
        // datatime 50 return times 20 to 49, in that order.
        dbCardMessageQueryBuilder.orderDesc(DBCardMessageDao.Properties.DataTime);
        List<DBCardMessage> dbGroupChatMessages = dbCardMessageQueryBuilder.build().list();
        if (!dbGroupChatMessages.isEmpty()) {
            Collections.reverse(dbGroupChatMessages);
        }
        return dbGroupChatMessages;
    }

    /**
     * 发送文本消息
     *
     * @param relation_id
     * @param message_id
     * @param type
     * @param content
     * @param device_id
     */
    public void asyncAddTxtMessage(String relation_id, String message_id, int type, String content,
                                   String device_id, DMListener<CardAddResponse> dmListener) {
        CardAddMessageRequest request = new CardAddMessageRequest();
        request.relation_id=relation_id;
        request.content=content;
        request.type=type;
        request.message_id=message_id;
        // device_type is sent as the int 4 here but as the string "4" in putChatViewStatus.
        request.device_type=4;
        request.device_id=device_id;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CardAddResponse>>() {
            @Override
            public void onResponse(HttpResponse<CardAddResponse> response) {
                    // On success the parsed CardAddResponse goes to the listener unchanged;
                    // otherwise the listener gets the server's message.
                    if(response.isSuccess()) {
                        if (dmListener != null) {
                            dmListener.onFinish(response.getData());
                        }
                    }else {
                        if (dmListener != null) {
                            dmListener.onError(response.getMsg());
                        }
                    }

            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                if (dmListener != null) {
                    dmListener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 上报会话窗口状态
     * @param relation_id
     * @param device_id 设备id
     * @param state
     */
    public void putChatViewStatus(String relation_id, String device_id, int state, DMListener<Boolean> dmListener) {
        CardMessageStatusRequest request = new CardMessageStatusRequest();
        // The uid is read from CardUserInfo at call time.
        request.uid= CardUserInfo.getCurrentUserId().toString();
        request.relation_id=relation_id;
        request.device_id=device_id;
        request.state=state;
        request.device_type="4";
        HttpManager.postString(request, new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if(response.isSuccess()){
                    if (dmListener != null) {
                        dmListener.onFinish(true);
                    }
                }else {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                }

            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                if (dmListener != null) {
                    dmListener.onError(errorMessage(e));
                }
            }
        });
    }


    /**
     * 获取秘书增量数据
     * @param readType
     * @param isMore
     * @param dmListener
     */
    public void getSecretaryIncrementData(final int readType, final boolean isMore, final DMListener<Boolean> dmListener) {
        CardSecretaryIncrementRequest request = new CardSecretaryIncrementRequest();
        // The bound read depends on readType and isMore: isMore reads the "true" key (smallest
        // identity stored), otherwise the "false" key (largest).
        request.setIdentity(getSecretaryTime(readType, isMore));
        request.setModule_type(PushModuleEnum.MODULE_TYPE_CARD_MESSAGE.getCode());
        // A negative readType (-1 for all) leaves is_read unset; 0 or 1 filters by read state.
        if (readType >= 0) {
            request.setIs_read(readType);
        }
        // identity_type is 1 for isMore and 0 otherwise; pages hold at most 30 rows.
        request.setIdentity_type(isMore ? 1 : 0);
        request.setLimit(30);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementResponse<DBSecretaryCardMessage>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementResponse<DBSecretaryCardMessage>> response) {
                // A failed response, or one with no data, reports onError and stores nothing.
                if (!response.isSuccess() || response.getData() == null) {
                    if (dmListener != null) {
                        dmListener.onError(response.getMsg());
                    }
                    return;
                }
                if (singleThread.isShutdown()) {
                    return;
                }
                singleThread.submit(() -> {
                    List<DBSecretaryCardMessage> allData = new ArrayList<>();
                    // Updated and inserted rows are merged so one transaction writes both.
                    allData.addAll(response.getData().getUpdate());
                    allData.addAll(response.getData().getInsert());
                    if (allData.size() > 0) {
                        getCardDBManager().getDaoSession().getDBSecretaryCardMessageDao().insertOrReplaceInTx(allData);
                        // Identity 0 means no bound was stored for this readType, so both ends are
                        // seeded. Otherwise only the end in the fetched direction moves.
                        if (request.getIdentity() == 0) {
                            saveSecretaryValue(readType, false, response.getData().getMaxIdentity());
                            saveSecretaryValue(readType, true, response.getData().getMinIdentity());
                        } else {
                            if (isMore) {
                                saveSecretaryValue(readType, true, response.getData().getMinIdentity());
                            } else {
                                saveSecretaryValue(readType, false, response.getData().getMaxIdentity());
                            }
                        }
                    }
                    // Posted after the insert, so listeners and observers see the rows already
                    // stored.
                    handler.post(() -> {
                        if (dmListener != null) {
                            // True only when the page held rows; a false here is what ends the
                            // retry loop in getSecretaryHistoryIncrementData.
                            dmListener.onFinish(allData.size() > 0);
                        }
                        // Only a newer-direction fetch for read type -1 announces
                        // onUpIncrementComplete. Any newer-direction fetch that stored rows
                        // announces onSecretaryDataChange with an empty id.
                        if (!isMore && readType < 0) {
                            notifyAllObservers("onUpIncrementComplete");
                        }
                        if (!isMore && allData.size() > 0) {
                            notifyAllObservers("onSecretaryDataChange", "");
                        }
                    });
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (dmListener != null) {
                    dmListener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取秘书消息数据
     *
     * @param readType   0未读 1已读  -1所有
     * @param updatetime
     * @param limit
     * @return
     */
    public List<DBSecretaryCardMessage> getSecretaryData(int readType, Long updatetime, int limit) {
        QueryBuilder<DBSecretaryCardMessage> queryBuilder = getCardDBManager().getDaoSession().getDBSecretaryCardMessageDao().queryBuilder();
        // A negative readType applies no read filter.
        if (readType >= 0) {
            queryBuilder.where(DBSecretaryCardMessageDao.Properties.IsRead.eq(readType));
        }
        if (updatetime != null && updatetime > 0) {
            // updatetime is an exclusive upper bound; null or non-positive returns the newest
            // rows.
            queryBuilder.where(DBSecretaryCardMessageDao.Properties.UpdateTime.lt(updatetime));
        }
        queryBuilder.limit(limit);
        // Newest first and not reversed, unlike the chat queries.
        queryBuilder.orderDesc(DBSecretaryCardMessageDao.Properties.UpdateTime);
        List<DBSecretaryCardMessage> dbSecretaryCardMessages = queryBuilder.build().list();
        return dbSecretaryCardMessages;
    }

    /**
     * 查询本地数据库的历史秘书数据，如果没有就去取，然后本类会存进去
     * @param readType
     * @param updateTime
     * @param listener
     */
    public void getSecretaryHistoryIncrementData(final int readType,final long updateTime, final DMListener<List<DBSecretaryCardMessage>> listener) {
        if (singleThread.isShutdown()) {
            return;
        }
        // The local query and any fallback run on the worker. An empty page triggers one
        // older-direction fetch and then a rerun of this method; the empty list is returned once
        // the server has no more rows or fails.
        singleThread.submit(() -> {
            List<DBSecretaryCardMessage> dbSecretaryCardMessages = getSecretaryData(readType, updateTime, 30);
            if (dbSecretaryCardMessages == null || dbSecretaryCardMessages.isEmpty()) {
                getSecretaryIncrementData(readType, true, new DMListener<Boolean>() {
                    @Override
                    public void onFinish(Boolean aBoolean) {
                        if (aBoolean) {
                            getSecretaryHistoryIncrementData(readType,updateTime, listener);
                        } else if (listener != null) {
                            handler.post(() -> listener.onFinish(dbSecretaryCardMessages));
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (listener != null) {
                            handler.post(() -> listener.onFinish(dbSecretaryCardMessages));
                        }
                    }
                });
            } else {
                handler.post(()-> {
                    if (listener != null) {
                        listener.onFinish(dbSecretaryCardMessages);
                    }
                });

            }
        });
    }

    /**
     * The comparisons with 0 in isFirstDownIncrement and hasUpIncrement treat 0 as no stored
     * bound.
     */
    private Long getSecretaryTime(int readType, boolean isNew) {
        String key = secretaryIncrementKey(readType, isNew);
        return CardSpCache.getSpCache().getLong(key);
    }

    private void saveSecretaryValue(int readType, boolean isNew, long id) {
        // Non-positive ids are skipped, so a response without a bound never overwrites a stored
        // cursor.
        if (id > 0) {
            //保存时间戳
            String key = secretaryIncrementKey(readType, isNew);
            CardSpCache.getSpCache().putLong(key, id);
        }
    }

    private String secretaryIncrementKey(int readType, boolean isNew) {
        // Example: readType -1 with isNew true gives key "secretaryIncrementKey_true_-1".
        return "secretaryIncrementKey" + "_" + isNew + "_" + readType;
    }

    public boolean isFirstDownIncrement() {
        // True when no smallest identity ("true" key) has been stored for read type -1.
        return getSecretaryTime(-1, true) == 0;
    }

    /**
     * 是否需要秘书上行
     *
     * @return
     */
    public boolean hasUpIncrement() {
        // True when no largest identity ("false" key) has been stored for read type -1.
        return getSecretaryTime(-1, false) == 0;
    }

    /**
     * 全部清除未读
     */
    public void setAllMessageRead(DMListener<Boolean> listener) {
        CardSecretaryReadRequest request = new CardSecretaryReadRequest();
        request.module_type=PushModuleEnum.MODULE_TYPE_CARD_MESSAGE.getCode();
        // The response body is not checked. Once the call returns, a newer-direction fetch for all
        // read types brings the changed rows into the database, and the listener gets true or
        // false according to that refresh, not the read request.
        HttpManager.put(request, new HttpCallBack<Object>() {
            @Override
            public void onResponse(Object o) {
                getSecretaryIncrementData(-1, false, new DMListener<Boolean>() {
                    @Override
                    public void onFinish(Boolean data) {
                        if (listener != null) {
                            listener.onFinish(true);
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        if (listener != null) {
                            listener.onFinish(false);
                        }
                    }
                });
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });

    }

    /**
     * 秘书消息设置已读
     *
     * @param s
     */
    public void setMessageRead(final String s,DMListener listener) {
        CardSecretaryIdsReadRequest request = new CardSecretaryIdsReadRequest();
        // Only one id is sent per call, and the local row is not changed here;
        // setMessageRead(String) below does that.
        request.secretary_id.add(s);
        HttpManager.put(request, new HttpCallBack<Object>() {
            @Override
            public void onResponse(Object o) {
                if(listener!=null){
                    listener.onFinish(true);
                }
                // Observers are told after the listener, with the secretary id as the changed id.
                notifyAllObservers("onSecretaryDataChange", s);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });

    }

    /*
     * 设置指定房间的全部消息已读
     */
    public void postMessageRead(final String relationId) {
        CardMessageReadRequest request = new CardMessageReadRequest();
        request.relation_id=relationId;
        HttpManager.put(request, new HttpCallBack<Object>() {
            @Override
            public void onResponse(Object o) {
                // Success notifies observers with the relation id; a failure goes only to the base
                // callback.
                notifyAllObservers("onSecretaryDataChange", relationId);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }
    public void setMessageRead(String s)
    {
        // Loads the row by its secretary id, sets IsRead to 1 and writes it back, all on the
        // caller's thread.
        DBSecretaryCardMessage secretaryMessageByID = getCardDBManager().getDaoSession().getDBSecretaryCardMessageDao().load(s);
        secretaryMessageByID.setIsRead(1);
        getCardDBManager().getDaoSession().getDBSecretaryCardMessageDao().insertOrReplace(secretaryMessageByID);
    }

}
