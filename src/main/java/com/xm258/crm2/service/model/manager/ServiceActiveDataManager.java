/*
 * Keeps a customer's service follow-up records and their comments and praises in step between the
 * server and local DAO tables. It also hands those records to UI callers. Network calls go through
 * HttpManager. Database reads and writes run as tasks on singleThread, and results are posted back
 * through handler. Incremental pulls store a per-customer identity and write to the tables only
 * when the server reports a larger max_identity. Two in-memory caches, keyed by follow-up id, hold
 * comment lists and praiser id lists read from the tables. Both are filled, cleared and pruned
 * inside handler posts. Create, delete and importance changes each trigger a list increment pull
 * so the local table catches up with the server.
 */
package com.xm258.crm2.service.model.manager;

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
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.model.bean.FollowActive;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.bean.FollowListBean;
import com.xm258.crm2.sale.model.bean.FollowSingleBean;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBSActive;
import com.xm258.crm2.sale.model.db.bean.DBSActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBSActivePraise;
import com.xm258.crm2.sale.model.db.dao.DBSActiveCommentDao;
import com.xm258.crm2.sale.model.db.dao.DBSActiveDao;
import com.xm258.crm2.sale.model.db.dao.DBSActivePraiseDao;
import com.xm258.crm2.sale.model.db.dao.DaoSession;
import com.xm258.crm2.sale.model.request.ActiveFilterRequest;
import com.xm258.crm2.sale.model.vo.AttachmentModel;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceActiveCommentIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveDoCommonRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveDoPraiseRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveListGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceActivePraiseIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveRemindRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveSetImportanceRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveSingleGetRequest;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import io.netty.util.collection.LongObjectHashMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * singleThread, handler, getDaoSession, getCRMDBManager, closeDBManager and the notify methods are
 * not declared here and come from BaseSaleDataManager.
 */
public class ServiceActiveDataManager extends BaseSaleDataManager {
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile ServiceActiveDataManager instance;
    /**
     * 跟进评论缓存
     */
    private LongObjectHashMap<List<CommentModel>> mCommentCache = new LongObjectHashMap<>();
    /***
     * 跟进点赞缓存
     */
    private LongObjectHashMap<List<Long>> mPriseCache = new LongObjectHashMap<>();

    /**
     * Double-checked locking: the outer null test skips the lock once the singleton exists, and
     * the inner test stops two threads that both passed the outer test from each building an
     * instance.
     */
    public static ServiceActiveDataManager getInstance() {
        if (null == instance) {
            synchronized (ServiceActiveDataManager.class) {
                if (null == instance)
                    instance = new ServiceActiveDataManager();
            }
        }
        return instance;
    }

    /**
     * Closes the database manager of the current singleton before dropping it, so the next
     * getInstance call builds a fresh manager with its own database access.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }


    /**
     * 获取我的跟进列表
     *
     * @param request
     * @param callBack
     */
    public void getMineFollowList(ServiceActiveListGetRequest request, final DataCallback<List<FollowedModel>> callBack) {
        // Posts the request and maps each FollowSingleBean in the response list to a
        // FollowedModel, keeping server order; nothing is read from or written to the local
        // tables.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<FollowListBean>>() {
            @Override
            public void onResponse(HttpResponse<FollowListBean> response) {
                // A successful response without data is reported as a failure with the response
                // message, so onSuccess always receives a list.
                if (!response.isSuccess() || response.getData() == null) {
                    callBack.onFail(response.getMsg());
                    return;
                }
                FollowListBean bean = response.getData();

                List<FollowedModel> followedModels = new ArrayList<>();
                for (FollowSingleBean element : bean.list) {
                    followedModels.add(element.transformToFollowedModel());
                }
                callBack.onSuccess(followedModels);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }


    /**
     * 跟进删除
     *
     * @param customerId
     * @param activeId
     * @param saleType
     * @param callBack
     */
    public void followActiveDelete(final long customerId, String activeId, String saleType, final DataCallback callBack) {
        // With no callback the method returns before any request is sent.
        if (callBack == null)
            return;
        HttpManager.delete(new ServiceActiveDeleteRequest(activeId, saleType), new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {

                // The delete counts as done only when isSuccessWithDataNull holds; any other
                // response goes to onFail with the server message.
                if (response.isSuccessWithDataNull()) {
                    callBack.onSuccess(true);
                    // Observers learn of the change first, then the increment pull for the
                    // customer removes the deleted row from the local follow-up table once it
                    // completes.
                    notifyAllOnMainThread("onActiveChangeSuccess");
                    fetchActiveListIncrement(customerId);
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }


    /**
     * Same delete as above but without a customer id, so no increment pull follows and the local
     * row stays until the next list increment for that customer.
     */
    public void followActiveDelete(String activeId, String saleType, final DataCallback callBack) {
        if (callBack == null)
            return;
        HttpManager.delete(new ServiceActiveDeleteRequest(activeId, saleType), new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {

                if (response.isSuccessWithDataNull()) {
                    callBack.onSuccess(true);
                    notifyAllOnMainThread("onActiveChangeSuccess");
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }








    /**
     * 跟进创建
     *
     * @param callBack
     */
    public void activeCreate(final ServiceActiveCreateRequest request, final DataCallback<ActivityBean> callBack) {
        // A null callback stops the call before the request; on success the created record is
        // returned, observers are told, and the customer's list increment is pulled.
        if (callBack == null)
            return;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ActivityBean>>() {
            @Override
            public void onResponse(HttpResponse<ActivityBean> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                    notifyAllObservers("onActiveChangeSuccess");
                    // request.customer_id decides whose stored identity the follow-up pull uses,
                    // so the new record lands in that customer's local rows.
                    fetchActiveListIncrement(request.customer_id);
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }



    /**
     * 跟进增量拉取
     */
    public void fetchActiveListIncrement(long customer_id) {
        // Defaults to no listener and notifying observers when new data is saved.
        fetchActiveListIncrement(customer_id, null,true);
    }

    public void fetchActiveListIncrement(long customer_id, final DMListener<Boolean> listener) {
        fetchActiveListIncrement(customer_id, listener, true);
    }

    /**
     * Pulls follow-up changes since the stored identity for one customer, applies them to the
     * DBSActive table and moves the stored identity forward. The listener gets true only after
     * changes were written, and false when nothing was newer, the server reported failure, or the
     * request errored.
     */
    public void fetchActiveListIncrement(long customer_id, final DMListener<Boolean> listener, final boolean isNeedNotify) {
        final ServiceActiveIncrementRequest request = new ServiceActiveIncrementRequest();
        request.customer_id = customer_id;
        // Identity kept per customer by SaleIncrementStore; it is the point from which the server
        // returns insert, update and delete lists.
        request.identity = SaleIncrementStore.getServiceActiveIncrement(request.customer_id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSActive>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSActive>> response) {
                if (response.isSuccess()) {
                    // Only a larger server max_identity leads to writes. Example: stored identity
                    // 120 and max_identity 135 applies the lists and stores 135, while a
                    // max_identity of 120 reports false with no database work.
                    if (response.getData().max_identity > request.identity) {
                        // Table writes run on singleThread. Inserted and updated rows both go
                        // through insertOrReplaceInTx, so an update for a row missing locally
                        // creates it, and deletes go by primary key.
                        singleThread.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession().getDBSActiveDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            if (!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession().getDBSActiveDao().insertOrReplaceInTx(response.getData().update);
                            }
                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                getDaoSession().getDBSActiveDao().deleteByKeyInTx(response.getData().delete);
                            }

                            // The new identity is stored only after the writes above have run, so
                            // a failure during writing leaves the old identity and the next pull
                            // asks for the same range again.
                            handler.post(() -> {
                                if (request.identity != response.getData().max_identity) {
                                    SaleIncrementStore.setServiceActiveIncrement(request.customer_id, response.getData().max_identity);
                                    // With isNeedNotify false, observers get no
                                    // onActiveIncrementComplete, but the listener is still told
                                    // true.
                                    if (isNeedNotify) {
                                        notifyAllOnMainThread("onActiveIncrementComplete");
                                    }
                                }

                                if (listener != null) {
                                    listener.onFinish(true);
                                }
                            });
                        });
                    } else {
                        // No newer data and a failed response both end as false, so a listener
                        // cannot tell them apart.
                        if (listener != null) {
                            listener.onFinish(false);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                }
            }

            // Transport errors are logged and reported to the listener as false; the stored
            // identity is left unchanged.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e("跟进记录增量错误：" + e.getMessage());
                if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }


    /**
     * 从数据库加载跟进列表
     *
     * @param saleId
     * @param isFirstCompent
     * @param listener
     */
    public void fetchActiveFromDB(long saleId, boolean isFirstCompent, final DMListener<List<FollowedModel>> listener) {
        // Without a listener there is nowhere to deliver rows, so no query is run.
        if (listener == null)
            return;

        singleThread.submit(() -> {
            // Selects every stored follow-up of the given customer, newest update_time first, and
            // converts each row to a FollowedModel on singleThread.
            QueryBuilder<DBSActive> dbFollowBuilder = getCRMDBManager().getDaoSession().getDBSActiveDao().queryBuilder();
            dbFollowBuilder.where(DBSActiveDao.Properties.Customer_id.eq(saleId));
            dbFollowBuilder.orderDesc(DBSActiveDao.Properties.Update_time);
            dbFollowBuilder.build();
            List<DBSActive> dbActives = dbFollowBuilder.list();

            List<FollowedModel> followedModels = new ArrayList<>();
            for (DBSActive dbFollow : dbActives) {
                FollowedModel followedModel = new FollowedModel();
                // Each column is copied only when non-null, so a missing value leaves the
                // FollowedModel default in place instead of unboxing null.
                if (dbFollow.getId() != null) {
                    followedModel.setId(dbFollow.getId());
                }
                if (dbFollow.getCreate_uid() != null) {
                    followedModel.setUserId(dbFollow.getCreate_uid());
                }
                if (dbFollow.getCustomer_id() != null) {
                    followedModel.setCustomer_id(dbFollow.getCustomer_id());
                }
                if (dbFollow.getIs_praise() != null) {
                    followedModel.setPraise(dbFollow.getIs_praise());
                }
                if (dbFollow.getUpdate_time() != null) {
                    // update_time is read as epoch milliseconds by new Date(long) and turned into
                    // display text by DateUtil.date2Str.
                    followedModel.setTimer(DateUtil.date2Str(new Date(dbFollow.getUpdate_time())));
                }

                if (dbFollow.getIs_importance() != null) {
                    followedModel.setImportant(dbFollow.getIs_importance());
                }

                if (dbFollow.getAddress() != null) {
                    // The address column holds FormAddressFieldModel JSON; only its address text
                    // is kept, and JSON that parses to null leaves the address unset.
                    FormAddressFieldModel addressFieldModel = JSONUtils.fromJson(dbFollow.getAddress(), FormAddressFieldModel.class);
                    if (addressFieldModel != null) {
                        followedModel.setAddress(addressFieldModel.getAddress());
                    }
                }
                if (dbFollow.getContent() != null) {
                    followedModel.setContent(dbFollow.getContent());
                }
                if (dbFollow.getFiles() != null) {
                    // The files, images and voices columns each hold a JSON array of
                    // AttachmentModel; the TypeToken carries the generic list type that Gson needs
                    // for parsing.
                    List<AttachmentModel> attachmentModels = JSONUtils.fromJson(dbFollow.getFiles(), new TypeToken<List<AttachmentModel>>() {
                    }.getType());
                    followedModel.setFiles(attachmentModels);
                }
                if (dbFollow.getImages() != null) {
                    List<AttachmentModel> attachmentModels = JSONUtils.fromJson(dbFollow.getImages(), new TypeToken<List<AttachmentModel>>() {
                    }.getType());
                    followedModel.setImages(attachmentModels);
                }
                if (dbFollow.getVoices() != null) {
                    List<AttachmentModel> attachmentModels = JSONUtils.fromJson(dbFollow.getVoices(), new TypeToken<List<AttachmentModel>>() {
                    }.getType());
                    followedModel.setVoices(attachmentModels);
                }
                // The same isFirstCompent value is set as the authority flag on every model in the
                // result.
                followedModel.setIsAuthority(isFirstCompent);
                followedModels.add(followedModel);
            }

            // The finished list is handed to the listener through handler, not from singleThread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(followedModels);
                }
            });
        });
    }


    /**
     * 从Http请求跟进
     *
     * @param activeId
     * @param callBack
     */
    public void getActiveFromHttp(long activeId, final DataCallback<FollowActive> callBack) {
        // A null callback returns before the request. A successful response passes its data
        // unchanged and may pass null.
        if (callBack == null)
            return;

        HttpManager.get(new ServiceActiveGetRequest(activeId), new HttpCallBack<HttpResponse<FollowActive>>() {
            @Override
            public void onResponse(HttpResponse<FollowActive> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }


    /**
     * 从数据库获取跟进
     *
     * @return
     */
    public DBSActive getActiveFromDB(long activeId) {
        // Synchronous primary-key load on the calling thread that returns null when no row exists;
        // setImportant calls it from singleThread and getFollowActive from its caller's thread.
        return getDaoSession().getDBSActiveDao().load(activeId);
    }


    /**
     * 跟进评论拉取增量
     *
     * @param callBack
     */
    public void fetchActiveCommentIncrement(final long customer_id, final DataCallback callBack) {
        // The comment increment identity is kept under its own per-customer key, separate from the
        // follow-up list identity, so the two pulls advance independently.
        final String CACHE_KEY = "service_customer_com_follow_inc_" + customer_id;
        final ServiceActiveCommentIncrementRequest request = new ServiceActiveCommentIncrementRequest();
        request.customer_id = customer_id;
        request.identity = SaleIncrementStore.getIncrement(CACHE_KEY);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSActiveComment>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSActiveComment>> response) {
                if (response.isSuccess()) {
                    // Success handling runs on singleThread. When max_identity is not larger than
                    // the stored identity nothing is written and callBack receives no call at all.
                    singleThread.submit(() -> {

                        boolean needSave = response.getData().max_identity > request.identity;
                        if (needSave) {
                            // Inserted and updated comments are merged into one insertOrReplace
                            // batch; deleted ids are removed by key afterwards.
                            List<DBSActiveComment> dbFollowCommonsAll = new ArrayList<>();
                            dbFollowCommonsAll.addAll(response.getData().insert);
                            dbFollowCommonsAll.addAll(response.getData().update);

                            List<Long> deleteList = new ArrayList<>();
                            deleteList.addAll(response.getData().delete);
                            if (dbFollowCommonsAll.size() > 0) {
                                getDaoSession().getDBSActiveCommentDao().insertOrReplaceInTx(dbFollowCommonsAll);
                            }

                            if (deleteList.size() > 0) {
                                getDaoSession().getDBSActiveCommentDao().deleteByKeyInTx(deleteList);
                            }

                            // The whole comment cache is cleared, not only this customer's
                            // entries, so every later comment load rereads the table. Then the
                            // identity is stored, observers are notified and callBack gets an
                            // empty string.
                            handler.post(() -> {
                                // 清空缓存
                                mCommentCache.clear();
                                SaleIncrementStore.putIncrement(CACHE_KEY, response.getData().max_identity);
                                notifyAllOnMainThread("onActiveCommentIncrementComplete");
                                if (callBack != null) {
                                    callBack.onSuccess("");
                                }
                            });
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * 跟进点赞拉取增量
     *
     * @param callBack
     */
    public void fetchActivePraiseIncrement(final long customer_id, final DataCallback callBack) {
        // Same flow as the comment increment but for praises. It has its own per-customer key,
        // writes the praise table and clears the whole praise cache.
        final String CACHE_KEY = "service_customer_pra_follow_inc_" + customer_id;
        final ServiceActivePraiseIncrementRequest request = new ServiceActivePraiseIncrementRequest();
        request.customer_id = customer_id;
        request.identity = SaleIncrementStore.getIncrement(CACHE_KEY);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSActivePraise>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSActivePraise>> response) {
                if (response.isSuccess()) {
                    // As with comments, no write and no callback happen when the server's
                    // max_identity is not larger than the stored identity.
                    singleThread.submit(() -> {

                        boolean needSave = response.getData().max_identity > request.identity;
                        if (needSave) {
                            List<DBSActivePraise> dbFollowPraiseAll = new ArrayList<>();
                            dbFollowPraiseAll.addAll(response.getData().insert);
                            dbFollowPraiseAll.addAll(response.getData().update);

                            List<Long> deleteList = new ArrayList<>();
                            deleteList.addAll(response.getData().delete);
                            if (dbFollowPraiseAll.size() > 0) {
                                getDaoSession().getDBSActivePraiseDao().insertOrReplaceInTx(dbFollowPraiseAll);
                            }

                            if (deleteList.size() > 0) {
                                getDaoSession().getDBSActivePraiseDao().deleteByKeyInTx(deleteList);
                            }

                            // Cache clear, identity store, notification and callback all run in
                            // this handler post after the table writes, in the same order as the
                            // comment increment.
                            handler.post(() -> {
                                // 清空缓存
                                mPriseCache.clear();
                                SaleIncrementStore.putIncrement(CACHE_KEY, response.getData().max_identity);
                                notifyAllObservers("onActivePraiseIncrementComplete");
                                if (callBack != null) {
                                    callBack.onSuccess("");
                                }
                            });
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * 跟进筛选
     *
     * @param request
     * @param callBack
     */
    public void followActiveFilter(ActiveFilterRequest request, final DataCallback<FollowFilterListBean> callBack) {
        // A null callback skips the request; otherwise the filter result is passed through
        // untouched and nothing is stored locally.
        if (callBack == null)
            return;

        HttpManager.postString(request, new HttpCallBack<HttpResponse<FollowFilterListBean>>() {
            @Override
            public void onResponse(HttpResponse<FollowFilterListBean> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }


    /**
     * 拉取单条跟进记录
     */
    public void fetchSingleActiveFromHttp(long activeId, DataCallback<DBSActive> listener) {
        // Fetches one follow-up straight into a DBSActive without saving it. A failed response and
        // a transport error both arrive as onSuccess(null), so a null result is the only sign of
        // failure.
        if (listener == null)
            return;

        HttpManager.get(new ServiceActiveSingleGetRequest(activeId), new HttpCallBack<HttpResponse<DBSActive>>() {
            @Override
            public void onResponse(HttpResponse<DBSActive> response) {
                if (response.isSuccess()) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onSuccess(null);
            }
        });
    }


    /**
     * 读取数据库实体-获取评论
     *
     * @param activeId
     */
    public void loadCustomerFollowCommonByIdFromDb(long activeId, final DataCallback<List<CommentModel>> callBack) {
        // A cache hit calls back at once on the caller's thread. On a miss the table is queried on
        // singleThread and the result is cached and delivered through handler.
        List<CommentModel> cache = mCommentCache.get(activeId);

        // An empty list from the table is still cached as non-null, so a follow-up with no
        // comments is not queried again until the cache entry is cleared or removed.
        if (cache == null) {
            // 訪問
            singleThread.submit(() -> {
                // 檢索評論列表
                QueryBuilder<DBSActiveComment> dbFollowCommonBuilder = getDaoSession().getDBSActiveCommentDao().queryBuilder();
                dbFollowCommonBuilder.where(DBSActiveCommentDao.Properties.Relation_id.eq(activeId));
                dbFollowCommonBuilder.build();
                List<DBSActiveComment> dbFollowCommons = dbFollowCommonBuilder.list();

                List<CommentModel> commentModels = new ArrayList<>();
                for (DBSActiveComment dbFollowCommon : dbFollowCommons) {
                    CommentModel commentModel = new CommentModel();
                    commentModel.setId(dbFollowCommon.getId());
                    commentModel.setContent(dbFollowCommon.getContent());
                    commentModel.setReplyID(dbFollowCommon.getUid());
                    // Each comment's uid goes to replyID and its to_uid to publisID, with a
                    // missing to_uid stored as 0.
                    commentModel.setPublisID(dbFollowCommon.getTo_uid() != null ? dbFollowCommon.getTo_uid() : 0);
                    commentModels.add(commentModel);
                }

                handler.post(() -> {
                    // The cache is written inside the handler post, the same route the increment
                    // clear and the doComment removal use.
                    mCommentCache.put(activeId, commentModels);
                    if (callBack != null) {
                        callBack.onSuccess(commentModels);
                    }
                });

            });
        } else {
            callBack.onSuccess(cache);
        }
    }


    /**
     * 读取数据库实体-获取评论
     */
    public void loadCustomerFollowCommonByIdFromDb(long saleId, final DMListener<List<CommentListResponseModel>> listener) {
        // Reads comments for the given id from the table on every call, with no caching, and maps
        // them to CommentListResponseModel; a null listener still runs the query but gets nothing
        // delivered.
        final List<CommentListResponseModel> commentModels = new ArrayList<>();
        singleThread.submit(() -> {
            // 檢索評論列表
            QueryBuilder<DBSActiveComment> dbFollowCommonBuilder = getCRMDBManager().getDaoSession().getDBSActiveCommentDao().queryBuilder();
            dbFollowCommonBuilder.where(DBSActiveCommentDao.Properties.Relation_id.eq(saleId));
            dbFollowCommonBuilder.build();
            List<DBSActiveComment> dbFollowCommons = dbFollowCommonBuilder.list();

            for (DBSActiveComment dbFollowCommon : dbFollowCommons) {
                CommentListResponseModel commentModel = new CommentListResponseModel();
                commentModel.setId(dbFollowCommon.getId());
                commentModel.setContent(dbFollowCommon.getContent());
                commentModel.setUid(dbFollowCommon.getUid());
                // A missing to_uid becomes 0 for reply_uid, as in the CommentModel overload.
                commentModel.setReply_uid(dbFollowCommon.getTo_uid() != null ? dbFollowCommon.getTo_uid() : 0);
                commentModels.add(commentModel);
            }

            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(commentModels);
                }
            });
        });
    }


    /**
     * 读取数据库实体-获取点赞
     */
    public void loadCustomerFollowPraiseByIdFromDb(long followId, final DataCallback<List<Long>> callBack) {
        // Nothing happens without a callback. Otherwise the praise cache is checked first and the
        // table is read only on a miss.
        if (callBack != null) {
            List<Long> cache = mPriseCache.get(followId);
            if (cache == null) {
                singleThread.submit(() -> {
                    // 訪問
                    QueryBuilder<DBSActivePraise> dbPraiseBuilder = getDaoSession().getDBSActivePraiseDao().queryBuilder();
                    dbPraiseBuilder.where(DBSActivePraiseDao.Properties.Activity_id.eq(followId));
                    dbPraiseBuilder.build();
                    List<DBSActivePraise> pras = dbPraiseBuilder.list();
                    List<Long> praiseList = new ArrayList<>();
                    for (DBSActivePraise pra : pras) {
                        // The cached value is the list of praising users' create_uid values, one
                        // per praise row for the follow-up.
                        praiseList.add(pra.getCreate_uid());
                    }
                    // 賦值到緩存
                    handler.post(() -> {
                        // Like comments, an empty praise list is cached as non-null and served
                        // from memory until the entry is cleared or removed.
                        mPriseCache.put(followId, praiseList);
                        callBack.onSuccess(praiseList);
                    });
                });

            } else {
                callBack.onSuccess(cache);
            }
        }
    }


    /**
     * 读取数据库实体-获取点赞
     */
    public void loadCustomerFollowPraiseByIdFromDb(long saleId, final DMListener<List<CommentLikeBean>> listener) {
        // Reads praises for the given id from the table on every call and wraps each praiser id in
        // a CommentLikeBean; nothing is cached.
        if (listener != null) {
            final List<CommentLikeBean> pras = new ArrayList<>();
            singleThread.submit(() -> {
                // 訪問
                QueryBuilder<DBSActivePraise> dbPraiseBuilder = getDaoSession().getDBSActivePraiseDao().queryBuilder();
                dbPraiseBuilder.where(DBSActivePraiseDao.Properties.Activity_id.eq(saleId));
                dbPraiseBuilder.build();
                List<DBSActivePraise> daoPras = dbPraiseBuilder.list();
                for (DBSActivePraise pra : daoPras) {
                    CommentLikeBean commentLikeBean = new CommentLikeBean();
                    // The create_uid is narrowed to int, so only ids inside the int range carry
                    // over unchanged.
                    commentLikeBean.setUid(pra.getCreate_uid().intValue());
                    pras.add(commentLikeBean);
                }

                handler.post(() -> {
                    listener.onFinish(pras);
                });
            });
        }
    }


    /**
     * 跟进设置重要性
     *
     * @param activeId
     * @param isImportant
     * @param callBack
     */
    public void setImportant(long activeId, boolean isImportant, final DataCallback<DBActive> callBack) {
        // Sends the importance change and refreshes the local record through an increment pull
        // instead of editing the row. onError is not overridden here, so transport failures stay
        // with the default HttpCallBack handling and callBack is not told.
        HttpManager.put(new ServiceActiveSetImportanceRequest(activeId, isImportant), new HttpCallBack<HttpResponse<DBActive>>() {
            @Override
            public void onResponse(HttpResponse<DBActive> response) {
                // Code 0 counts as success here. The service follow table is refreshed by pulling
                // the increment for the record's customer.
                if (response.getCode() == 0) {
                    //更新db表数据
                    singleThread.submit(() -> {
                        //更新DB数据库
                        DBSActive local = getActiveFromDB(activeId);
                        // Without a local row, or with no customer id on it, no pull is started
                        // and the local importance flag keeps its old value.
                        if (local != null && local.getCustomer_id() != null) {
                            fetchActiveListIncrement(local.getCustomer_id());
                        }
                        // The callback is posted once the increment pull has been started, not
                        // after it finishes, so the local table may still hold the old flag when
                        // onSuccess runs.
                        handler.post(() -> {
                            if (callBack != null) {
                                callBack.onSuccess(response.getData());
                            }
                        });
                    });
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 添加评论
     *
     * @param followId
     * @param content
     * @param callBack
     */
    public void doComment(final long followId, String content, final DataCallback<DBSActiveComment> callBack) {
        // Passes 0 as toCommentId, which doComment reads as a top-level comment with no reply
        // target.
        doComment(followId, 0, content, callBack);
    }

    public void doComment(final long followId, long toCommentId, String content, final DataCallback<DBSActiveComment> callBack) {

        ServiceActiveDoCommonRequest request = new ServiceActiveDoCommonRequest();
        request.activity_id = followId;

        // 0 leaves to_comment_id unset on the request; any other value makes the comment a reply
        // to that comment.
        if (toCommentId != 0) {
            request.to_comment_id = toCommentId;
        }

        request.content = content;

        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBSActiveComment>>() {
            @Override
            public void onResponse(HttpResponse<DBSActiveComment> response) {
                if (response.isSuccess()) {
                    // The comment returned by the server is stored with insertOrReplace. Then the
                    // cached comment list for this follow-up is dropped so the next load rereads
                    // the table and includes it.
                    singleThread.submit(() -> {
                        // 保存数据库
                        getDaoSession().getDBSActiveCommentDao().insertOrReplace(response.getData());

                        handler.post(() -> {
                            //删除评论缓存
                            mCommentCache.remove(followId);
                            if (callBack != null) {
                                callBack.onSuccess(response.getData());
                            }
                        });
                    });
                } else {
                    // Failures show the server message as a toast and also pass it to callBack.
                    ToastUtils.show(response.getMsg());
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /***
     * @decscription:执行点赞
     * @param followId: 跟进ID
     * @param callBack: 回调，回调中会有点赞对象
     */
    public void doPraise(final long followId, final DataCallback<DBSActivePraise> callBack) {

        // The server call toggles the praise. Once code 0 comes back, getFollowActive supplies the
        // record so the earlier is_praise value decides whether the local praise row is deleted or
        // inserted.
        final ServiceActiveDoPraiseRequest request = new ServiceActiveDoPraiseRequest();
        request.activity_id = followId;

        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBSActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBSActivePraise> response) {
                if (response.getCode() == 0) {
                    // 点赞后更新跟进
                    getFollowActive(followId, new DataCallback<DBSActive>() {
                        @Override
                        public void onSuccess(DBSActive active) {

                            // 保存数据库
                            singleThread.submit(() -> {

                                DBSActivePraise daoPraise = response.getData();
                                boolean hasPraise = false;
                                // A null is_praise counts as not praised. Example: null or false
                                // means this call added a praise, so a row is inserted and the
                                // flag becomes true.
                                if (active.getIs_praise() != null && active.getIs_praise()) {
                                    hasPraise = true;
                                }

                                if (hasPraise) {
                                    // Undoing a praise deletes the local row whose key is the id
                                    // carried in the server response.
                                    getDaoSession().getDBSActivePraiseDao().deleteByKey(daoPraise.getId());
                                } else {
                                    // A new praise row gets the follow-up id, the record's
                                    // customer id and the current user as creator before it is
                                    // stored.
                                    daoPraise.setActivity_id(followId);
                                    daoPraise.setCustomer_id(active.getCustomer_id());
                                    daoPraise.setCreate_uid(SaleUtils.getUserManager().getUserId());
                                    getDaoSession().getDBSActivePraiseDao().insertOrReplace(daoPraise);
                                }

                                active.setIs_praise(hasPraise ? false : true);
                                // Saving the flipped record also stores a follow-up that
                                // getFollowActive fetched over HTTP, since that fetch path does
                                // not write the table itself.
                                getDaoSession().getDBSActiveDao().insertOrReplace(active);

                                // The cached praiser list for this follow-up is dropped so the
                                // next load reflects the row just inserted or deleted.
                                handler.post(() -> {
                                    // 刪除點贊緩存
                                    mPriseCache.remove(followId);
                                    if (callBack != null) {
                                        callBack.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });

                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /***
     * @decscription:执行点赞
     * @param followId: 跟进ID
     * @param callBack: 回调，回调中会有点赞对象
     */
    public void doPraise(final long followId, final HttpInterface<DBSActivePraise> callBack) {

        // HttpInterface variant of the toggle. It does not edit the praise table itself: it starts
        // a praise increment pull for the record's customer and flips is_praise on the local
        // record.
        final ServiceActiveDoPraiseRequest request = new ServiceActiveDoPraiseRequest();
        request.activity_id = followId;

        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBSActivePraise>>() {
            @Override
            public void onResponse(HttpResponse<DBSActivePraise> response) {
                if (response.getCode() == 0) {
                    // 点赞后更新跟进
                    getFollowActive(followId, new DataCallback<DBSActive>() {
                        @Override
                        public void onSuccess(DBSActive active) {

                            // 保存数据库
                            singleThread.submit(() -> {

                                // A null record skips the increment pull and the flag flip, yet
                                // callBack still gets onSuccess with the server data.
                                if (active != null) {

                                    // The increment pull rewrites the praise table and clears the
                                    // praise cache when the server has newer data; it runs without
                                    // a callback.
                                    fetchActivePraiseIncrement(active.getCustomer_id(), null);

                                    boolean hasPraise = false;
                                    if (active.getIs_praise() != null && active.getIs_praise()) {
                                        hasPraise = true;
                                    }
                                    // Flips the stored flag with the same rule as above: null or
                                    // false becomes true, true becomes false.
                                    active.setIs_praise(hasPraise ? false : true);
                                    getDaoSession().getDBSActiveDao().insertOrReplace(active);

                                }

                                handler.post(() -> {
                                    if (callBack != null) {
                                        callBack.onSuccess(response.getData());
                                    }
                                });
                            });
                        }
                    });

                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 缓存获取跟进
     */
    public void getFollowActive(long activeId, final DataCallback<DBSActive> callBack) {
        // Local first: a stored row is returned at once on the caller's thread. Otherwise it is
        // fetched over HTTP, converted on singleThread and delivered through handler without being
        // saved. A null FollowActive from the server produces no callback.
        if (callBack == null)
            return;
        DBSActive dbFollow = getActiveFromDB(activeId);
        if (dbFollow != null) {
            callBack.onSuccess(dbFollow);
        } else {
            getActiveFromHttp(activeId, new DataCallback<FollowActive>() {
                @Override
                public void onSuccess(FollowActive followActive) {
                    if (followActive != null) {
                        // 保存数据库
                        singleThread.submit(() -> {
                            DBSActive active = followActive.transferToDBSActive();
                            handler.post(() -> {
                                if (callBack != null) {
                                    callBack.onSuccess(active);
                                }
                            });
                        });
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    super.onFail(errorInfo);
                    // Fetch failures go on to the caller's onFail after the default DataCallback
                    // handling.
                    callBack.onFail(errorInfo);
                }
            });
        }
    }

    /**
     * 获取跟进
     *
     * @param activeId
     * @param isFromHttp
     * @param callBack
     */
    public void getFollowActive(long activeId, boolean isFromHttp, final DataCallback<DBSActive> callBack) {
        // With isFromHttp true the server is asked even when a local row exists, and a null server
        // result is delivered as onSuccess(null) rather than dropped; with false it behaves like
        // the two-argument overload.
        if (callBack == null)
            return;

        if (isFromHttp) {
            getActiveFromHttp(activeId, new DataCallback<FollowActive>() {
                @Override
                public void onSuccess(FollowActive followActive) {
                    if (followActive != null) {
                        // 保存数据库
                        singleThread.submit(() -> {
                            // The converted record is handed back but not written to the table.
                            DBSActive active = followActive.transferToDBSActive();
                            handler.post(() -> callBack.onSuccess(active));
                        });
                    } else {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    super.onFail(errorInfo);
                    callBack.onFail(errorInfo);
                }
            });
        } else {
            getFollowActive(activeId, callBack);
        }
    }


    /**
     * 跟进提醒
     *
     * @param callBack
     */
    public void addActiveRemind(ServiceActiveRemindRequest request, final DataCallback<Object> callBack) {

        // Sends the reminder and passes the response data through on success; failed responses and
        // transport errors go to onFail when a callback is present.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }
}
