/*
 * Keeps a customer's follow-up activities, their comments and their praises in a local greenDAO
 * database in step with the server, and wraps single server calls on activities. Each sync method
 * reads a stored identity, fetches changes past it, writes them on singleThread, then saves the
 * new maximum and notifies observers from a handler post. Most write actions post to the server
 * and, on success, either patch the local tables or start a sync. Two in-memory maps cache comment
 * models and praising user ids per id, and several writes and syncs drop entries so the next load
 * queries the database again. Results reach callers through DataCallback, DMListener or
 * HttpInterface.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.DateUtil;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.FollowActive;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.bean.FollowSingleBean;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBActivePraise;
import com.xm258.crm2.sale.model.db.dao.DBActiveCommentDao;
import com.xm258.crm2.sale.model.db.dao.DBActiveDao;
import com.xm258.crm2.sale.model.db.dao.DBActivePraiseDao;
import com.xm258.crm2.sale.model.request.ActiveCommentIncrementRequest;
import com.xm258.crm2.sale.model.request.ActiveCreateRequest;
import com.xm258.crm2.sale.model.request.ActiveDeleteRequest;
import com.xm258.crm2.sale.model.request.ActiveDoCommonRequest;
import com.xm258.crm2.sale.model.request.ActiveDoPraiseRequest;
import com.xm258.crm2.sale.model.request.ActiveFilterRequest;
import com.xm258.crm2.sale.model.request.ActiveGetRequest;
import com.xm258.crm2.sale.model.request.ActiveIncrementRequest;
import com.xm258.crm2.sale.model.request.ActiveListGetRequest;
import com.xm258.crm2.sale.model.request.ActivePraiseIncrementRequest;
import com.xm258.crm2.sale.model.request.ActiveRemindRequest;
import com.xm258.crm2.sale.model.request.ActiveSetImportanceRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceCommentRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChancePraiseRequest;
import com.xm258.crm2.sale.model.vo.AttachmentModel;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 跟进记录  点赞  评论
 */
public class ActiveManager extends BaseSaleDataManager {

    /**
     * Single shared instance. It is volatile so that the double-checked test in getInstance sees a
     * fully built object from any thread.
     */
    private static volatile ActiveManager instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ActiveManager() {

    }

    /**
     * Double-checked locking. The unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static ActiveManager getInstance() {
        if (instance == null) {
            synchronized (ActiveManager.class) {
                if (instance == null) {
                    instance = new ActiveManager();
                }
            }
        }

        return instance;
    }

    /**
     * Closes the current instance's database manager and drops the instance, so the next
     * getInstance builds a fresh one. With no instance it only clears the field.
     */
    public static void release() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /*********************** 跟进记录 *************************/
    public void syncActives(long customerId) {
        // Fire-and-forget form of the increment sync. With a null callback the outcome shows only
        // through the stored identity and the observer notification.
        syncActiveIncrement(customerId, null);
    }

    /**
     * Pulls changes to this customer's activities newer than the identity saved in
     * SaleIncrementStore. For example, with 120 stored and a server max_identity of 150, the
     * insert, update and delete lists are applied, 150 is saved and observers get
     * onActiveIncrementComplete; the next call then asks from 150. When max_identity is not above
     * the stored value, nothing is written and the callback succeeds at once.
     */
    public void syncActiveIncrement(long customerId, final DataCallback callback) {
        final ActiveIncrementRequest request = new ActiveIncrementRequest();
        request.customer_id = customerId;
        // The per-customer identity acts as the sync cursor. It moves forward only after the rows
        // have been written.
        request.identity = SaleIncrementStore.getCustomerFollowIncrement(request.customer_id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBActive>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBActive>> response) {
                if (response.isSuccess()) {
                    if (response.getData().max_identity > request.identity) {
                        // Database writes run on singleThread. The cursor update and notification
                        // are posted through handler only after all three writes, so an exception
                        // during the writes leaves the old identity in place and the next sync
                        // asks for the same range again.
                        singleThread.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                // Inserted and updated rows both go through insertOrReplace, so a
                                // row the device already holds is overwritten rather than
                                // duplicated.
                                getDaoSession().getDBActiveDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            if (!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession().getDBActiveDao().insertOrReplaceInTx(response.getData().update);
                            }
                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                // The delete list holds primary keys, which are removed in one
                                // transaction.
                                getDaoSession().getDBActiveDao().deleteByKeyInTx(response.getData().delete);
                            }

                            handler.post(() -> {
                                if (request.identity != response.getData().max_identity) {
                                    SaleIncrementStore.setCustomerFollowIncrement(request.customer_id, response.getData().max_identity);

                                    // Observers are notified after the new cursor is saved and the
                                    // rows are in the table, so a listener that reloads from the
                                    // database sees the applied changes.
                                    notifyAllOnMainThread("onActiveIncrementComplete");
                                }

                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            });
                        });
                    } else {
                        // No newer data. The callback still succeeds, synchronously inside the
                        // response handler.
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } else {
                    // A server-side failure is logged with the server message but reported to the
                    // callback with a fixed text. onError, by contrast, passes on the exception
                    // message.
                    Logger.e("跟进记录增量错误：" + response.getMsg());
                    if (callback != null) {
                        callback.onFail("数据异常");
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                Logger.e("跟进记录增量错误：" + e1.getMessage());
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * 获取活动列表
     */
    public void getActiveList(ActiveListGetRequest request, final DataCallback<CommonListBean<FollowSingleBean>> callback) {
        // Passes the server list straight through; nothing is cached or stored locally. The
        // callback is used without a null test, so callers must supply one.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<FollowSingleBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<FollowSingleBean>> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                callback.onFail(e1.getMessage());
            }
        });
    }

    /**
     * 创建活动
     */
    public void createActive(final ActiveCreateRequest request, final DataCallback<ActivityBean> callback) {
        // With a null callback the request is never sent, so creating an activity always needs a
        // callback.
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<ActivityBean>>() {
                @Override
                public void onResponse(HttpResponse<ActivityBean> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                        // On success, observers hear onActiveChangeSuccess first. An increment
                        // sync then pulls the new activity into the local table. That sync has no
                        // callback, so the local copy may arrive after callers have been told.
                        notifyAllOnMainThread("onActiveChangeSuccess");

                        syncActives(request.customer_id);
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call e, Exception e1) {
                    super.onError(e, e1);
                    callback.onFail(e1.getMessage());
                }
            });
        }
    }

    /**
     * 删除活动
     */
    public void deleteActive(long customer_id, String activity_id, String crm_code, final DataCallback callback) {
        // As in createActive, nothing is sent without a callback. Success is judged by
        // isSuccessWithDataNull rather than isSuccess.
        if (callback != null) {
            HttpManager.delete(new ActiveDeleteRequest(activity_id, crm_code), new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        // Observers are notified through notifyAllObservers here, not
                        // notifyAllOnMainThread as in createActive. The sync that follows
                        // refreshes this customer's local activities.
                        notifyAllObservers("onActiveChangeSuccess");

                        syncActives(customer_id);
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call e, Exception e1) {
                    super.onError(e, e1);
                    callback.onFail(e1.getMessage());
                }
            });
        }
    }

    /**
     * 使用keys删除活动
     */
    public void deleteActiveByKeys(String activity_id, String crm_code, final DataCallback callback) {
        // Same server delete as deleteActive, but with no customer id, so no sync follows. The
        // local DBActive row stays until a later sync for that customer.
        if (callback != null) {
            HttpManager.delete(new ActiveDeleteRequest(activity_id, crm_code), new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers("onActiveChangeSuccess");
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call e, Exception e1) {
                    super.onError(e, e1);
                    callback.onFail(e1.getMessage());
                }
            });
        }
    }

    /**
     * Sends the remind request and relays the outcome. Unlike create and delete, a null callback
     * is allowed and the request is still sent.
     */
    public void remindActive(ActiveRemindRequest request, final DataCallback<Object> callback) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * Builds display models for one customer's activities from the local table only, newest
     * update_time first, without contacting the server. Nothing runs when the listener is null.
     * Every model gets the same isAuthority flag, and the finished list is delivered through
     * handler.
     */
    public void loadFollowedModels(final long customerId, final boolean isAuthority, final DMListener<List<FollowedModel>> listener) {
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBActive> builder = getCRMDBManager().getDaoSession().getDBActiveDao().queryBuilder();
                    builder.where(DBActiveDao.Properties.Customer_id.eq(customerId));
                    builder.orderDesc(DBActiveDao.Properties.Update_time);
                    builder.build();
                    List<DBActive> arr = builder.list();
                    final List<FollowedModel> tmpList = new ArrayList<>();
                    for (DBActive active : arr) {
                        FollowedModel model = new FollowedModel();
                        // Each field is copied only when its column is set, so a null column
                        // leaves the model's default value instead of failing on unboxing.
                        if (active.getId() != null) {
                            model.setId(active.getId());
                        }
                        if (active.getCreate_uid() != null) {
                            model.setUserId(active.getCreate_uid());
                        }
                        if (active.getCustomer_id() != null) {
                            model.setCustomer_id(active.getCustomer_id());
                        }
                        if (active.getIs_praise() != null) {
                            model.setPraise(active.getIs_praise());
                        }
                        if (active.getUpdate_time() != null) {
                            // update_time is passed to new Date, which reads it as milliseconds
                            // since the epoch, and is then formatted as text by DateUtil.
                            model.setTimer(DateUtil.date2Str(new Date(active.getUpdate_time())));
                        }
                        if (active.getIs_importance() != null) {
                            model.setImportant(active.getIs_importance());
                        }
                        if (active.getContent() != null) {
                            model.setContent(active.getContent());
                        }
                        if (active.getAddress() != null) {
                            // The address column holds JSON. Only the parsed object's address
                            // string is kept, and text that parses to null leaves the model's
                            // address unset.
                            FormAddressFieldModel addressModel = JSONUtils.fromJson(active.getAddress(), FormAddressFieldModel.class);
                            if (addressModel != null) {
                                model.setAddress(addressModel.getAddress());
                            }
                        }
                        if (active.getFiles() != null) {
                            // Files, images and voices are each stored as JSON arrays of
                            // AttachmentModel. The TypeToken carries the generic list type, which
                            // a plain class literal cannot express.
                            model.setFiles(JSONUtils.<List<AttachmentModel>>fromJson(active.getFiles(), new TypeToken<List<AttachmentModel>>() {
                            }.getType()));
                        }
                        if (active.getImages() != null) {
                            model.setImages(JSONUtils.<List<AttachmentModel>>fromJson(active.getImages(), new TypeToken<List<AttachmentModel>>() {
                            }.getType()));
                        }
                        if (active.getVoices() != null) {
                            model.setVoices(JSONUtils.<List<AttachmentModel>>fromJson(active.getVoices(), new TypeToken<List<AttachmentModel>>() {
                            }.getType()));
                        }

                        model.setIsAuthority(isAuthority);

                        tmpList.add(model);
                    }

                    // The list is handed over only after the loop finishes, so the listener never
                    // receives a partly filled list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(tmpList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Synchronous primary-key lookup on the caller's thread. It returns null when the activity is
     * not stored locally, and loadActive uses that null to decide whether to fetch from the
     * server.
     */
    public DBActive getActive(long activityId) {
        return getDaoSession().getDBActiveDao().load(activityId);
    }
    /*********************** 跟进记录 *************************/


    /*********************** 评论 ****************************/
    public void syncCommentIncrement(final long customerId, final DataCallback callback) {
        // Comments keep their own cursor under a key built from the customer id, separate from the
        // activity cursor. For customer 42 the key is customer_com_follow_inc_42.
        final String key = "customer_com_follow_inc_" + customerId;
        final ActiveCommentIncrementRequest request = new ActiveCommentIncrementRequest();
        request.customer_id = customerId;
        request.identity = SaleIncrementStore.getIncrement(key);

        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBActiveComment>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBActiveComment>> response) {
                if (response.isSuccess()) {
                    // Unlike the activity sync, the whole response is handed to singleThread and
                    // the max_identity comparison is made there. As a result, even the no-change
                    // callback arrives through handler.
                    singleThread.submit(() -> {
                        boolean hasUpdate = response.getData().max_identity > request.identity;
                        if (hasUpdate) {
                            // Inserts and updates are merged into one list and written in a single
                            // insertOrReplace transaction. Deletes are removed by primary key.
                            List<DBActiveComment> insertOrReplaceList = new ArrayList<>();
                            insertOrReplaceList.addAll(response.getData().insert);
                            insertOrReplaceList.addAll(response.getData().update);

                            final List<Long> deleteList = new ArrayList<>();
                            deleteList.addAll(response.getData().delete);

                            if (insertOrReplaceList.size() > 0) {
                                getCRMDBManager().getDaoSession().getDBActiveCommentDao().insertOrReplaceInTx(insertOrReplaceList);
                            }
                            if (deleteList.size() > 0) {
                                getCRMDBManager().getDaoSession().getDBActiveCommentDao().deleteByKeyInTx(deleteList);
                            }

                            handler.post(() -> {
                                // The whole comment cache is emptied, including entries for every
                                // relation id, so any later loadCommentModels reads the table
                                // again.
                                commentCache.clear();

                                SaleIncrementStore.putIncrement(key, response.getData().max_identity);
                                notifyAllOnMainThread("onActiveCommentIncrementComplete");

                                if (callback != null) {
                                    // Success carries an empty string, not data. Callers see new
                                    // comments by reloading them.
                                    callback.onSuccess("");
                                }
                            });
                        } else if (callback != null) {
                            handler.post(() -> callback.onSuccess(""));
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    public void syncPraiseIncrement(final long customerId, final DataCallback callback) {
        // Praises keep a separate cursor key. For customer 42 it is customer_pra_follow_inc_42.
        final String key = "customer_pra_follow_inc_" + customerId;
        final ActivePraiseIncrementRequest request = new ActivePraiseIncrementRequest();
        request.customer_id = customerId;
        request.identity = SaleIncrementStore.getIncrement(key);

        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBActivePraise>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBActivePraise>> response) {
                if (response.isSuccess()) {
                    singleThread.submit(() -> {
                        boolean hasUpdate = response.getData().max_identity > request.identity;
                        if (hasUpdate) {
                            List<DBActivePraise> insertOrReplaceList = new ArrayList<>();
                            insertOrReplaceList.addAll(response.getData().insert);
                            insertOrReplaceList.addAll(response.getData().update);

                            final List<Long> deleteList = new ArrayList<>();
                            deleteList.addAll(response.getData().delete);

                            if (insertOrReplaceList.size() > 0) {
                                getDaoSession().getDBActivePraiseDao().insertOrReplaceInTx(insertOrReplaceList);
                            }
                            if (deleteList.size() > 0) {
                                getDaoSession().getDBActivePraiseDao().deleteByKeyInTx(deleteList);
                            }

                            handler.post(() -> {
                                // Clears the cached praising user ids for every activity, so
                                // loadPraiseUids queries again. Observers are then notified
                                // through notifyAllObservers.
                                praiseUidCache.clear();

                                SaleIncrementStore.putIncrement(key, response.getData().max_identity);
                                notifyAllObservers("onActivePraiseIncrementComplete");

                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            });
                        } else if (callback != null) {
                            handler.post(() -> callback.onSuccess(""));
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * A top-level comment is a reply with no target comment id.
     */
    public void addActiveComment(long activityId, String content, DataCallback<DBActiveComment> callback) {
        addActiveCommentReply(activityId, null, content, callback);
    }

    /**
     * Posts a comment, or a reply when toCommentId is set, on an activity. The comment the server
     * returns is written locally before the callback runs, and that activity's cached comment list
     * is dropped so loadCommentModels reflects it. A rejected request also shows the server
     * message as a toast; a transport error does not.
     */
    public void addActiveCommentReply(final long activityId, Long toCommentId, String content, final DataCallback<DBActiveComment> callback) {
        final ActiveDoCommonRequest request = new ActiveDoCommonRequest();
        request.activity_id = activityId;
        request.to_comment_id = toCommentId;
        request.content = content;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActiveComment>>() {
            @Override
            public void onResponse(HttpResponse<DBActiveComment> response) {
                if (response.isSuccess()) {
                    singleThread.submit(() -> {
                        getDaoSession().getDBActiveCommentDao().insertOrReplace(response.getData());

                        handler.post(() -> {
                            // Only the entry for this activity is removed; cached lists for other
                            // relations stay.
                            commentCache.remove(activityId);

                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        });
                    });
                } else {
                    ToastUtils.show(response.getMsg());
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    public void addBizChanceComment(long relationId, String content, DataCallback<DBActiveComment> callback) {
        addBizChanceCommentReply(relationId, null, content, callback);
    }

    /**
     * Same flow as addActiveCommentReply for a business opportunity. The request is built with the
     * constant 19, the comment goes into the same comment table, and relationId is the cache key
     * dropped afterwards.
     */
    public void addBizChanceCommentReply(long relationId, Long toCommentId, String content, final DataCallback<DBActiveComment> callback) {
        final BizChanceCommentRequest request = new BizChanceCommentRequest(19);
        request.relation_id = relationId;
        request.to_comment_id = toCommentId;
        request.content = content;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActiveComment>>() {
            @Override
            public void onResponse(HttpResponse<DBActiveComment> response) {
                if (response.isSuccess()) {
                    singleThread.submit(() -> {
                        getDaoSession().getDBActiveCommentDao().insertOrReplace(response.getData());

                        handler.post(() -> {
                            commentCache.remove(relationId);

                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        });
                    });
                } else {
                    ToastUtils.show(response.getMsg());
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }
    /*********************** 评论 ****************************/


    /*********************** 点赞 ****************************/
    public void togglePraise(final long activityId, final DataCallback<DBActivePraise> callback) {
        // Toggles the current user's praise on an activity and mirrors it locally. Success is
        // judged by code 0 rather than isSuccess. The local is_praise flag, not the server reply,
        // decides the direction. A null or false flag counts as not yet praised, so the returned
        // praise row is filled in and inserted and the flag becomes true. A true flag deletes the
        // praise row by the returned id and becomes false.
        final ActiveDoPraiseRequest request = new ActiveDoPraiseRequest();
        request.activity_id = activityId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBActivePraise> response) {
                if (response.getCode() == 0) {
                    // loadActive may answer from the table or from the server. When no activity
                    // can be found, the callback still succeeds with the server data, but nothing
                    // local changes.
                    loadActive(activityId, new DataCallback<DBActive>() {
                        @Override
                        public void onSuccess(DBActive active) {
                            if (active == null) {
                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                                return;
                            }
                            singleThread.submit(() -> {
                                DBActivePraise praise = response.getData();
                                boolean isCancel = active.getIs_praise() != null && active.getIs_praise();
                                if (isCancel) {
                                    getDaoSession().getDBActivePraiseDao().deleteByKey(praise.getId());
                                } else {
                                    praise.setActivity_id(activityId);
                                    praise.setCustomer_id(active.getCustomer_id());
                                    // The create_uid set here is the current user, and it is what
                                    // loadPraiseUids later lists for this activity.
                                    praise.setCreate_uid(SaleUtils.getUserManager().getUserId());
                                    getDaoSession().getDBActivePraiseDao().insertOrReplace(praise);
                                }
                                active.setIs_praise(!isCancel);
                                // The activity is saved with the flipped flag. When loadActive had
                                // to fetch it from the server, this is also where it is written to
                                // the local table.
                                getDaoSession().getDBActiveDao().insertOrReplace(active);

                                handler.post(() -> {
                                    // Drops this activity's cached praise uids so the next
                                    // loadPraiseUids sees the change.
                                    praiseUidCache.remove(activityId);

                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * Variant of togglePraise that does not edit the praise table itself. It flips the local
     * is_praise flag and starts a praise increment sync for the activity's customer to pull the
     * praise rows. praiseUidCache is cleared only if that sync finds changes. The callback runs
     * even when no activity was found, and it is an HttpInterface rather than a DataCallback.
     */
    public void togglePraiseAndRefresh(final long activityId, final HttpInterface<DBActivePraise> callback) {
        ActiveDoPraiseRequest request = new ActiveDoPraiseRequest();
        request.activity_id = activityId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBActivePraise> response) {
                if (response.getCode() == 0) {
                    loadActive(activityId, new DataCallback<DBActive>() {
                        @Override
                        public void onSuccess(DBActive active) {
                            singleThread.submit(() -> {
                                if (active != null) {
                                    // The sync is started from singleThread, but its request and
                                    // writes complete asynchronously, so they may finish after
                                    // this method's callback.
                                    syncPraiseIncrement(active.getCustomer_id(), null);

                                    // A null flag counts as false, so a missing flag becomes true.
                                    active.setIs_praise(!(active.getIs_praise() != null && active.getIs_praise()));
                                    getDaoSession().getDBActiveDao().insertOrReplace(active);
                                }

                                handler.post(() -> {
                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * 商机点赞
     */
    public void toggleBizChancePraise(final long relationId, final DataCallback<DBActivePraise> callback) {
        // Business-opportunity praise, built with the constant 19. The relation id is used both to
        // look up the activity through loadActive and as the praise row's activity_id, so the
        // local bookkeeping matches togglePraise.
        final BizChancePraiseRequest request = new BizChancePraiseRequest(19);
        request.relation_id = relationId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBActivePraise> response) {
                if (response.getCode() == 0) {
                    loadActive(relationId, new DataCallback<DBActive>() {
                        @Override
                        public void onSuccess(DBActive active) {
                            if (active == null) {
                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                                return;
                            }
                            singleThread.submit(() -> {
                                DBActivePraise praise = response.getData();
                                boolean isCancel = active.getIs_praise() != null && active.getIs_praise();
                                if (isCancel) {
                                    getDaoSession().getDBActivePraiseDao().deleteByKey(praise.getId());
                                } else {
                                    praise.setActivity_id(relationId);
                                    praise.setCustomer_id(active.getCustomer_id());
                                    praise.setCreate_uid(SaleUtils.getUserManager().getUserId());
                                    getDaoSession().getDBActivePraiseDao().insertOrReplace(praise);
                                }
                                active.setIs_praise(!isCancel);
                                getDaoSession().getDBActiveDao().insertOrReplace(active);

                                handler.post(() -> {
                                    praiseUidCache.remove(relationId);

                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }

    /**
     * Business-opportunity counterpart of togglePraiseAndRefresh. It flips the local flag and
     * relies on a praise sync to update the praise rows.
     */
    public void toggleBizChancePraiseAndRefresh(final long relationId, final HttpInterface<DBActivePraise> callback) {
        BizChancePraiseRequest request = new BizChancePraiseRequest(19);
        request.relation_id = relationId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBActivePraise> response) {
                if (response.getCode() == 0) {
                    loadActive(relationId, new DataCallback<DBActive>() {
                        @Override
                        public void onSuccess(DBActive active) {
                            singleThread.submit(() -> {
                                if (active != null) {
                                    syncPraiseIncrement(active.getCustomer_id(), null);

                                    active.setIs_praise(!(active.getIs_praise() != null && active.getIs_praise()));
                                    getDaoSession().getDBActiveDao().insertOrReplace(active);
                                }

                                handler.post(() -> {
                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }
    /*********************** 点赞 ****************************/


    /*********************** 设置重要 ****************************/
    public void setImportance(final long activeId, final boolean isImportance, final DataCallback<DBActive> callback) {
        // Sends the importance flag with PUT. On code 0 it replaces the local activity with the
        // row the server returns, so every stored field takes the server's value, not only the
        // flag.
        HttpManager.put(new ActiveSetImportanceRequest(activeId, isImportance), new HttpCallBack<HttpResponse<DBActive>>() {
            @Override
            public void onResponse(HttpResponse<DBActive> response) {
                if (response.getCode() == 0) {
                    singleThread.submit(() -> {
                        getDaoSession().getDBActiveDao().insertOrReplace(response.getData());

                        handler.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        });
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call e, Exception e1) {
                super.onError(e, e1);
                if (callback != null) {
                    callback.onFail(e1.getMessage());
                }
            }
        });
    }
    /*********************** 设置重要 ****************************/


    /*********************** 获取评论 ****************************/
    public void loadComments(final long relationId, final DMListener<List<CommentListResponseModel>> listener) {
        // Reads comments for one relation id straight from the table on every call; unlike
        // loadCommentModels it does not use commentCache. reply_uid becomes 0 when the comment has
        // no to_uid. The query runs even with a null listener, which is checked only at delivery.
        final List<CommentListResponseModel> tmpList = new ArrayList<>();
        singleThread.submit(() -> {
            QueryBuilder<DBActiveComment> builder = getCRMDBManager().getDaoSession().getDBActiveCommentDao().queryBuilder();
            builder.where(DBActiveCommentDao.Properties.Relation_id.eq(relationId));
            builder.build();
            List<DBActiveComment> arr = builder.list();
            for (DBActiveComment comment : arr) {
                CommentListResponseModel model = new CommentListResponseModel();
                model.setId(comment.getId());
                model.setContent(comment.getContent());
                model.setUid(comment.getUid());
                model.setReply_uid(comment.getTo_uid() == null ? 0 : comment.getTo_uid());
                tmpList.add(model);
            }

            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(tmpList);
                }
            });
        });
    }

    /**
     * Comment models keyed by relation id. loadCommentModels fills an entry, adding a comment
     * removes one, and syncCommentIncrement empties the map. All three do this inside handler
     * posts, while lookups run on the caller's thread.
     */
    private io.netty.util.collection.LongObjectHashMap<List<CommentModel>> commentCache = new io.netty.util.collection.LongObjectHashMap<>();

    /**
     * Returns cached models when present, synchronously and as the same list instance held in the
     * cache, so changes a caller makes show up for later callers. On a miss, the table is queried
     * on singleThread and the new list is cached before the callback runs. uid is stored as
     * ReplyID, and to_uid, or 0 when absent, as PublisID.
     */
    public void loadCommentModels(final long relationId, final DataCallback<List<CommentModel>> callback) {
        List<CommentModel> cache = commentCache.get(relationId);
        if (cache == null) {
            singleThread.submit(() -> {
                QueryBuilder<DBActiveComment> builder = getCRMDBManager().getDaoSession().getDBActiveCommentDao().queryBuilder();
                builder.where(DBActiveCommentDao.Properties.Relation_id.eq(relationId));
                builder.build();
                List<DBActiveComment> arr = builder.list();
                final List<CommentModel> tmpList = new ArrayList<>();
                for (DBActiveComment comment : arr) {
                    CommentModel model = new CommentModel();
                    model.setId(comment.getId());
                    model.setContent(comment.getContent());
                    model.setReplyID(comment.getUid());
                    model.setPublisID(comment.getTo_uid() == null ? 0 : comment.getTo_uid());
                    tmpList.add(model);
                }

                handler.post(() -> {
                    commentCache.put(relationId, tmpList);

                    if (callback != null) {
                        callback.onSuccess(tmpList);
                    }
                });
            });
        } else {
            callback.onSuccess(cache);
        }
    }
    /*********************** 获取评论 ****************************/


    /*********************** 获取点赞 ****************************/
    private io.netty.util.collection.LongObjectHashMap<List<Long>> praiseUidCache = new io.netty.util.collection.LongObjectHashMap<>();

    /**
     * Lists the user ids that praised an activity, taken from praiseUidCache when present or else
     * from the praise table, and caches the result. Nothing happens without a callback. A cache
     * hit answers synchronously with the shared list. The toggle methods drop this activity's
     * entry, and syncPraiseIncrement clears the whole map.
     */
    public void loadPraiseUids(final long activityId, final DataCallback<List<Long>> callback) {
        if (callback != null) {
            List<Long> cache = praiseUidCache.get(activityId);
            if (cache == null) {
                singleThread.submit(() -> {
                    QueryBuilder<DBActivePraise> builder = getCRMDBManager().getDaoSession().getDBActivePraiseDao().queryBuilder();
                    builder.where(DBActivePraiseDao.Properties.Activity_id.eq(activityId));
                    builder.build();
                    List<DBActivePraise> praiseList = builder.list();

                    final List<Long> tmpList = new ArrayList<>();
                    for (DBActivePraise praise : praiseList) {
                        // One entry is added per praise row, so two rows with the same create_uid
                        // give a repeated id.
                        tmpList.add(praise.getCreate_uid());
                    }

                    handler.post(() -> {
                        praiseUidCache.put(activityId, tmpList);

                        callback.onSuccess(tmpList);
                    });
                });
            } else {
                callback.onSuccess(cache);
            }
        }
    }

    /**
     * 获取点赞信息
     */
    public void loadPraiseBeans(final long activityId, final DMListener<List<CommentLikeBean>> listener) {
        // Builds CommentLikeBean entries from the praise table on every call, without using the
        // cache. intValue narrows each long create_uid to int, keeping only its low 32 bits.
        if (listener != null) {
            final List<CommentLikeBean> tmpList = new ArrayList<>();
            singleThread.submit(() -> {
                QueryBuilder<DBActivePraise> builder = getDaoSession().getDBActivePraiseDao().queryBuilder();
                builder.where(DBActivePraiseDao.Properties.Activity_id.eq(activityId));
                builder.build();
                List<DBActivePraise> arr = builder.list();
                for (DBActivePraise praise : arr) {
                    CommentLikeBean bean = new CommentLikeBean();
                    bean.setUid(praise.getCreate_uid().intValue());
                    tmpList.add(bean);
                }

                handler.post(() -> {
                    listener.onFinish(tmpList);
                });
            });
        }
    }
    /*********************** 获取点赞 ****************************/


    /*********************** 跟进活动 ****************************/
    public void fetchFollowActive(long activityId, final DataCallback<FollowActive> callback) {
        // Fetches one activity from the server and relays either the data or the server message.
        // Nothing is stored, and no request is sent without a callback.
        if (callback != null) {
            HttpManager.get(new ActiveGetRequest(activityId), new HttpCallBack<HttpResponse<FollowActive>>() {
                @Override
                public void onError(Call e, Exception e1) {
                    super.onError(e, e1);
                    callback.onFail(e1.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<FollowActive> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Local-first lookup. A stored activity is returned synchronously on the caller's thread.
     * Otherwise it is fetched, converted with transferToDBActive on singleThread and delivered
     * through handler; this method itself writes nothing. A null server payload yields
     * onSuccess(null), and a fetch failure is forwarded after the DataCallback base onFail runs.
     * Does nothing when callback is null.
     */
    public void loadActive(final long activityId, final DataCallback<DBActive> callback) {
        if (callback != null) {
            DBActive active = getActive(activityId);
            if (active != null) {
                callback.onSuccess(active);
            } else {
                fetchFollowActive(activityId, new DataCallback<FollowActive>() {
                    @Override
                    public void onSuccess(FollowActive active) {
                        if (active != null) {
                            singleThread.submit(() -> {
                                DBActive dbActive = active.transferToDBActive();

                                handler.post(() -> callback.onSuccess(dbActive));
                            });
                        } else {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        callback.onFail(error);
                    }
                });
            }
        }
    }

    /**
     * With refreshImmediately set, the local table is skipped and the server copy is always
     * fetched and converted. Otherwise it behaves exactly as loadActive.
     */
    public void loadActiveWithRefresh(final long activityId, boolean refreshImmediately, final DataCallback<DBActive> callback) {
        if (callback != null) {
            if (refreshImmediately) {
                fetchFollowActive(activityId, new DataCallback<FollowActive>() {
                    @Override
                    public void onSuccess(FollowActive active) {
                        if (active != null) {
                            singleThread.submit(() -> {
                                DBActive dbActive = active.transferToDBActive();

                                handler.post(() -> callback.onSuccess(dbActive));
                            });
                        } else {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        callback.onFail(error);
                    }
                });
            } else {
                loadActive(activityId, callback);
            }
        }
    }
    /*********************** 跟进活动 ****************************/


    /*********************** 获取跟进记录 *************************/
    public void getActiveList(final ActiveFilterRequest request, final DataCallback<FollowFilterListBean> callback) {
        // Overload for filtered follow-up lists. With a null callback no request is sent, unlike
        // the other getActiveList, which requires a callback.
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<FollowFilterListBean>>() {
                @Override
                public void onResponse(HttpResponse<FollowFilterListBean> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call e, Exception e1) {
                    super.onError(e, e1);
                    callback.onFail(e1.getMessage());
                }
            });
        }
    }
}
