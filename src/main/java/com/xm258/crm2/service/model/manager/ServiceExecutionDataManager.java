/*
 * Keeps a local greenDAO copy of after-sales service executions, with their comments and praises,
 * in step with the server, and serves these rows to callers. Three increment methods send the
 * identity stored per customer. They write the returned insert, update and delete rows into the
 * matching DAO, save the returned max_identity and notify observers. Load methods query on
 * singleThread and post their results through handler. Two in-memory maps keyed by execution id
 * hold comment and praise lists; increments clear them and single actions remove one entry. Action
 * methods call the server, and comment, praise and importance also write the result into the local
 * database.
 */
package com.xm258.crm2.service.model.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.DateUtil;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.crm2.sale.model.db.bean.DBExecutionPraise;
import com.xm258.crm2.sale.model.db.bean.DBSExecution;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionPraise;
import com.xm258.crm2.sale.model.db.dao.DBSExecutionCommentDao;
import com.xm258.crm2.sale.model.db.dao.DBSExecutionDao;
import com.xm258.crm2.sale.model.db.dao.DBSExecutionPraiseDao;
import com.xm258.crm2.sale.model.vo.AttachmentModel;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.model.vo.WorkingMethodModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceExecutionCommentIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionDoCommentRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionDoPraiseRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionModifyRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionPraiseIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceExecutionSetImportanceRequest;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.form.model.FormAddressFieldModel;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import io.netty.util.collection.LongObjectHashMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 售后服务执行工作的数据管理
 */
public class ServiceExecutionDataManager extends BaseSaleDataManager {

    /**
     * Comment lists per execution id. Filled only from the handler callback in
     * loadExecutionCommentByIdFromDb, and only for non-empty results. Cleared as a whole whenever
     * a comment increment changes rows.
     */
    private LongObjectHashMap<List<CommentModel>> mCommentCache = new LongObjectHashMap<>();
    /**
     * Creator user ids of the praises for each execution id. Filled by
     * loadExecutionPraiseByIdFromDb, empty lists included. Cleared as a whole when a praise
     * increment changes rows, and one entry is removed after doPraise succeeds.
     */
    private LongObjectHashMap<List<Long>> mPraiseCache = new LongObjectHashMap<>();
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value sees a fully built object.
     */
    private static volatile ServiceExecutionDataManager instance = null;

    /**
     * Private, so callers must go through getInstance.
     */
    private ServiceExecutionDataManager() {
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from building two instances. The lock used is the
     * monitor of ExecutionDataManager.class.
     */
    public static ServiceExecutionDataManager getInstance() {
        if (instance == null) {
            synchronized (ExecutionDataManager.class) {
                if (instance == null) {
                    instance = new ServiceExecutionDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager, then drops the instance, so the next
     * getInstance builds a new one with empty caches.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }

        instance = null;
    }

    /**
     * 增量更新
     */
    public void getExecutionIncrement(long cusId, final DataCallback callBack) {
        // The identity stored under a per-customer key is the max_identity saved by the last
        // applied sync; the server returns the changes made after it.
        ServiceExecutionIncrementRequest request = new ServiceExecutionIncrementRequest();
        request.customer_id = cusId;
        request.identity = SaleIncrementStore.getIncrement("service_execution_increment_key_" + cusId);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSExecution>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSExecution>> response) {
                if (response.isSuccess()) {
                    // Rows are written only when the server's max_identity is larger than the
                    // identity sent. For example, sending 120 and getting 120 back skips all
                    // writes, saves nothing and notifies no observers, but still reports success.
                    if (response.getData().max_identity > request.identity) {
                        // Runs on singleThread. Inserted and updated rows both go through
                        // insertOrReplaceInTx, so updates overwrite rows with the same key.
                        // Deletes remove rows by primary key.
                        singleThread.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession()
                                        .getDBSExecutionDao()
                                        .insertOrReplaceInTx(response.getData().insert);
                            }

                            if (!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession()
                                        .getDBSExecutionDao()
                                        .insertOrReplaceInTx(response.getData().update);
                            }

                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                getDaoSession()
                                        .getDBSExecutionDao()
                                        .deleteByKeyInTx(response.getData().delete);
                            }
                            // Only after all three writes have run is the identity saved and
                            // observers told, on handler. If a write throws, the runnable ends
                            // before this post, so the stored identity stays put and the next call
                            // asks for the same changes again.
                            handler.post(() -> {
                                SaleIncrementStore.putIncrement("service_execution_increment_key_" + cusId, response.getData().max_identity);

                                notifyAllObservers("onExecutionIncrementComplete");
                                if (callBack != null) {
                                    callBack.onSuccess("");
                                }
                            });
                        });

                    } else {
                        if (callBack != null) {
                            callBack.onSuccess("");
                        }
                    }
                } else {
                    // The stored identity is left unchanged on a failed response, so the next call
                    // repeats the same request.
                    Logger.e("执行工作增量错误：" + response.getMsg());
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failure: logs the error and reports the exception message; nothing is
                // written.
                super.onError(call, e);
                Logger.e("执行工作增量错误：" + e.getMessage());
                if (callBack!=null){
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 执行工作评论增量
     */
    public void getExecutionCommonIncrement(final long customer_id, final DataCallback callBack) {
        // Comment sync has its own key per customer, separate from the execution key, so the two
        // streams advance independently.
        final String identityKey = "service_execution_comment_increment_key_" + customer_id;
        ServiceExecutionCommentIncrementRequest request = new ServiceExecutionCommentIncrementRequest();
        request.customer_id = customer_id;
        request.identity = SaleIncrementStore.getIncrement(identityKey);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSExecutionComment>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSExecutionComment>> response) {
                if (!response.isSuccess()) {
                    Logger.e("执行工作评论增量错误：" + response.getMsg());
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                    return;
                }
                // On success, a missing body or a max_identity of 0 is treated as nothing to sync.
                // In that case neither the database nor the callback is touched.
                if (response.getData() != null && response.getData().max_identity != 0) {
                    // Inserted and updated comments are merged because both are applied with
                    // insertOrReplaceInTx. These writes run on the thread that delivers the
                    // response, not on singleThread.
                    List<DBSExecutionComment> insert_data = new ArrayList<>();
                    insert_data.addAll(response.getData().insert);
                    insert_data.addAll(response.getData().update);

                    List<Long> delete_data = response.getData().delete;

                    if (insert_data.size() != 0) {
                        getCRMDBManager().getDaoSession().getDBSExecutionCommentDao().insertOrReplaceInTx(insert_data);
                    }

                    if (delete_data.size() != 0) {
                        getCRMDBManager().getDaoSession().getDBSExecutionCommentDao().deleteByKeyInTx(delete_data);
                    }

                    // The identity is advanced and the cache cleared only when some row changed. A
                    // response with a non-zero max_identity but empty lists keeps the old
                    // identity. The whole comment cache is cleared because the changed rows may
                    // belong to any execution.
                    if (insert_data.size() != 0 || delete_data.size() != 0) {
                        mCommentCache.clear();
                        SaleIncrementStore.putIncrement(identityKey, response.getData().max_identity);
                        notifyAllObservers("onExecutionCommentIncrementComplete");
                    }

                    // Reached for every successful response with data and a non-zero max_identity,
                    // whether or not rows changed.
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e("执行工作评论增量错误：" + e.getMessage());
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the comment increment step by step, but uses the praise DAO, the praise key and
     * mPraiseCache.
     */
    public void getExecutionPraiseIncrement(final long customer_id, final DataCallback callBack) {
        final String identifyKey = "service_execution_praise_increment_key_" + customer_id;
        ServiceExecutionPraiseIncrementRequest request = new ServiceExecutionPraiseIncrementRequest();
        request.customer_id = customer_id;
        request.identity = SaleIncrementStore.getIncrement(identifyKey);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSExecutionPraise>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSExecutionPraise>> response) {
                if (!response.isSuccess()) {
                    Logger.e("执行工作点赞增量错误：" + response.getMsg());
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                    return;
                }
                // As with comments, a missing body or a max_identity of 0 leaves the database
                // untouched and calls neither onSuccess nor onFail.
                if (response.getData() != null && response.getData().max_identity != 0) {
                    List<DBSExecutionPraise> insert_data = new ArrayList<>();
                    insert_data.addAll(response.getData().insert);
                    insert_data.addAll(response.getData().update);

                    List<Long> delete_data = response.getData().delete;

                    if (insert_data.size() != 0) {
                        getCRMDBManager().getDaoSession().getDBSExecutionPraiseDao().insertOrReplaceInTx(insert_data);
                    }

                    if (delete_data.size() != 0) {
                        getCRMDBManager().getDaoSession().getDBSExecutionPraiseDao().deleteByKeyInTx(delete_data);
                    }

                    // mPraiseCache is cleared and the identity saved only when rows were inserted,
                    // updated or deleted; then observers get onExecutionPraiseIncrementComplete.
                    if (insert_data.size() != 0 || delete_data.size() != 0) {
                        mPraiseCache.clear();
                        SaleIncrementStore.putIncrement(identifyKey, response.getData().max_identity);
                        notifyAllObservers("onExecutionPraiseIncrementComplete");
                    }

                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e("执行工作点赞增量错误：" + e.getMessage());
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Without a listener nothing is queried. Otherwise it reads every execution of the customer,
     * newest update_time first, converts each one and hands over the list on handler.
     */
    public void loadExecutionFromDb(final long customerId, final boolean authority, final DMListener<List<ExecutionModel>> listener) {
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBSExecution> builder = getCRMDBManager().getDaoSession().getDBSExecutionDao().queryBuilder();
                    builder.where(DBSExecutionDao.Properties.Customer_id.eq(Long.valueOf(customerId)));
                    builder.orderDesc(DBSExecutionDao.Properties.Update_time);
                    builder.build();

                    List<DBSExecution> data = builder.list();
                    final List<ExecutionModel> followedModelList = new ArrayList<>();
                    ExecutionModel model = null;
                    for (DBSExecution dbExecution : data) {
                        model = dBModel2FollowedMethodModel(dbExecution);
                        // Every model in the list gets the same authority flag passed in by the
                        // caller.
                        model.setIsAuthority(authority);
                        followedModelList.add(model);
                    }

                    // The list is built on singleThread but delivered on handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(followedModelList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Filters are optional: a null formClassId keeps all forms and an insertTime of 0 keeps all
     * dates. With both unset, the result matches loadExecutionFromDb.
     */
    public void filterExecutionFromDB(final long customerId, final Integer formClassId, final long insertTime, final boolean authority, final DMListener<List<ExecutionModel>> listener) {
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {

                    //根据分类，生成时间进行过滤
                    QueryBuilder<DBSExecution> builder = getCRMDBManager().getDaoSession().getDBSExecutionDao().queryBuilder();
                    builder.where(DBSExecutionDao.Properties.Customer_id.eq(Long.valueOf(customerId)));
                    if (formClassId != null) {
                        // Only rows whose form_id equals the given class id remain; both where
                        // calls are combined with AND.
                        builder.where(DBSExecutionDao.Properties.Form_id.eq(formClassId));
                    }
                    // The window is insertTime to insertTime + 86,400,000 ms (24 × 60 × 60 ×
                    // 1000). Passing the start of a day, e.g. 00:00, covers that whole day.
                    // The end is exclusive, so a row at exactly next day's 00:00 does not match.
                    if (insertTime != 0) {
                        // 生成时间当天（一天的毫秒数）
                        builder.where(DBSExecutionDao.Properties.Insert_time.ge(Long.valueOf(insertTime)), DBSExecutionDao.Properties.Insert_time.lt(Long.valueOf(insertTime + 86400000L)));
                    }

                    // Sorted by update_time descending after filtering, like the unfiltered load.
                    builder.orderDesc(DBSExecutionDao.Properties.Update_time);
                    builder.build();

                    List<DBSExecution> data = builder.list();
                    final List<ExecutionModel> followedModelList = new ArrayList<>();
                    ExecutionModel model = null;
                    for (DBSExecution dbExecution : data) {
                        model = dBModel2FollowedMethodModel(dbExecution);
                        model.setIsAuthority(authority);
                        followedModelList.add(model);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(followedModelList);
                        }
                    });
                }
            });
        }
    }

    /**
     * 读取评论信息
     */
    public void loadExecutionCommentByIdFromDb(final long followMethodId, final DataCallback<List<CommentModel>> callBack) {
        // A cache hit calls onSuccess at once on the caller's thread, before the method returns. A
        // miss queries on singleThread and answers later on handler, so callers must handle both
        // timings.
        if (callBack != null) {
            List<CommentModel> cache = mCommentCache.get(followMethodId);
            if (cache != null) {
                callBack.onSuccess(cache);
                return;
            }
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBSExecutionComment> builder = getCRMDBManager().getDaoSession().getDBSExecutionCommentDao().queryBuilder();

                    // A comment's relation_id holds the id of the execution it belongs to.
                    builder.where(DBSExecutionCommentDao.Properties.Relation_id.eq(Long.valueOf(followMethodId)));

                    // Newest comments come first, ordered by update_time.
                    builder.orderDesc(DBSExecutionCommentDao.Properties.Update_time);
                    builder.build();

                    List<DBSExecutionComment> data = builder.list();
                    final List<CommentModel> commentModelList = new ArrayList<>();
                    CommentModel commentModel;
                    for (DBSExecutionComment dbComment : data) {
                        commentModel = new CommentModel();
                        commentModel.setId(dbComment.getId());
                        commentModel.setContent(dbComment.getContent());
                        // The comment's uid goes into replyID and to_uid into publisID. A null
                        // to_uid becomes 0, so a plain comment has publisID 0.
                        commentModel.setReplyID(dbComment.getUid());
                        commentModel.setPublisID(dbComment.getTo_uid() == null ? 0 : dbComment.getTo_uid());
                        commentModelList.add(commentModel);
                    }
                    // When the execution has no comments, the empty list is delivered but
                    // nothing is cached, so each later call queries the database again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (commentModelList.size() != 0) {
                                mCommentCache.put(followMethodId, commentModelList);
                            }
                            callBack.onSuccess(commentModelList);
                        }
                    });

                }
            });
        }
    }

    /**
     * 加载赞
     */
    public void loadExecutionPraiseByIdFromDb(final long followMethodId, final DataCallback<List<Long>> callBack) {
        // Same cache-then-query pattern as the comment loader, but it returns only the creator
        // user ids of the praises, in no set order.
        if (callBack != null) {
            List<Long> cache = mPraiseCache.get(followMethodId);
            if (cache != null) {
                callBack.onSuccess(cache);
                return;
            }
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBSExecutionPraise> builder = getCRMDBManager().getDaoSession().getDBSExecutionPraiseDao().queryBuilder();

                    builder.where(DBSExecutionPraiseDao.Properties.Executive_id.eq(Long.valueOf(followMethodId)));

                    builder.build();

                    List<DBSExecutionPraise> data = builder.list();
                    final List<Long> praiseModelList = new ArrayList<>();
                    for (DBExecutionPraise praise : data) {
                        praiseModelList.add(praise.getCreate_uid());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cached even when empty, unlike comments. An execution
                            // with no praises is therefore read from the database once, until an
                            // increment or doPraise drops the entry.
                            mPraiseCache.put(followMethodId, praiseModelList);
                            callBack.onSuccess(praiseModelList);
                        }
                    });

                }
            });
        }
    }

    /**
     * 发表评论
     */
    public void doComment(final long followId, final String content, final DataCallback<DBSExecutionComment> callBack) {
        // Passes 0 as to_comment_id, which doComment treats as a top-level comment. With a null
        // callBack nothing is sent.
        if (callBack != null) {
            doComment(followId, 0, content, callBack);
        }
    }

    public void doComment(final long followId, long to_comment_id, final String content, final DataCallback<DBSExecutionComment> callBack) {
        ServiceExecutionDoCommentRequest request = new ServiceExecutionDoCommentRequest();
        request.executive_id = followId;
        // Only a non-zero id is set on the request; 0 leaves the reply target unset.
        if (to_comment_id != 0) {
            request.to_comment_id = to_comment_id;
        }
        request.content = content;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBSExecutionComment>>() {
            @Override
            public void onResponse(HttpResponse<DBSExecutionComment> response) {
                if (response.isSuccess()) {
                    // The returned comment is stored at once, and that execution's cache entry is
                    // dropped so the next load reads it from the database. The comment increment
                    // identity is not advanced. A later increment may bring the same row, which
                    // insertOrReplace simply overwrites.
                    getCRMDBManager().getDaoSession().getDBSExecutionCommentDao().insertOrReplace(response.getData());
                    mCommentCache.remove(followId);
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
                    }
                } else {
                    // The server message is shown as a toast before onFail gets it.
                    ToastUtils.show(response.getMsg());
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error only reaches the callback; there is no toast or log here.
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });

    }

    /**
     * 点赞
     */
    public void doPraise(long followId, final DataCallback<DBSExecutionPraise> callBack) {
        // Works as a toggle: the same request both adds and removes a praise. The local is_praise
        // flag decides which way the database is updated.
        ServiceExecutionDoPraiseRequest request = new ServiceExecutionDoPraiseRequest();
        request.executive_id = followId;
        HttpManager.post(request, new HttpCallBack<HttpResponse<DBSExecutionPraise>>() {
            @Override
            public void onResponse(HttpResponse<DBSExecutionPraise> response) {
                if (response.isSuccess()) {
                    DBSExecutionPraise data = response.getData();
                    DBSExecution dbExecution = getExecutionFromDB(followId);
                    //已经点过赞了
                    if (dbExecution.getIs_praise()) {
                        getCRMDBManager().getDaoSession().getDBSExecutionPraiseDao().deleteByKey(data.getId());
                    } else {
                        data.setCreate_uid(SaleUtils.getUserManager().getUserId());
                        data.setCustomer_id(dbExecution.getCustomer_id());
                        data.setExecutive_id(followId);
                        getCRMDBManager().getDaoSession().getDBSExecutionPraiseDao().insertOrReplace(data);
                    }
                    // The flag is flipped and the execution saved, so calls alternate. For
                    // example, false leads to an insert and the flag becomes true; the next call
                    // deletes that row and sets it back to false.
                    dbExecution.setIs_praise(!dbExecution.getIs_praise());
                    getCRMDBManager().getDaoSession().getDBSExecutionDao().insertOrReplace(dbExecution);
                    // Drops only this execution's praise list, so the next load rebuilds it from
                    // the updated rows.
                    mPraiseCache.remove(followId);
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                    // The callback is told before the toast, the reverse of the order in
                    // doComment.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 执行工作，设置为重要
     */
    public void setImportant(final long executionId, boolean important, final DataCallback<DBSExecution> callBack) {
        // Success is checked through code 0 here, not isSuccess. The execution returned by the
        // server replaces the local row on singleThread, and the callback runs on handler
        // afterward.
        ServiceExecutionSetImportanceRequest request = new ServiceExecutionSetImportanceRequest(executionId, important);
        HttpManager.put(request, new HttpCallBack<HttpResponse<DBSExecution>>() {
            @Override
            public void onResponse(HttpResponse<DBSExecution> response) {
                if (response.getCode() == 0) {
                    singleThread.submit(() -> {
                        getDaoSession().getDBSExecutionDao().insertOrReplace(response.getData());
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
     * 数据库中的查找出来的执行工作转换成ExecutionModel输出
     */
    public ExecutionModel dBModel2FollowedMethodModel(DBSExecution execution) {
        // custom_fields maps field names to values. form_rule gives the fields in form order with
        // their types, and each type says how its value is read.
        Map<String, Object> customFields = execution.getCustom_fields();

        List<DBFormField> formFields = execution.getForm_rule();
        String text = "";
        String location = "";
        List<AttachmentModel> images = new ArrayList<>();
        List<AttachmentModel> voices = new ArrayList<>();
        List<AttachmentModel> attachments = new ArrayList<>();

        if (formFields != null) {
            // Only the first non-empty text or textarea value in form order becomes the text;
            // later text fields are ignored.
            boolean isFindText = false;
            for (DBFormField field : formFields) {
                Object data = customFields.get(field.getField_name());
                // Only non-empty String values are used. Null, blank or non-String values are
                // skipped for every field type.
                if (data != null && data instanceof String && !TextUtils.isEmpty((String) data)) {
                    if ((field.getField_type().equals("text") || field.getField_type().equals("textarea")) && !isFindText) {
                        text = (String) data;
                        isFindText = true;
                    }
                    if (field.getField_type().equals("location")) {
                        // The raw string is the fallback location. If it parses as a
                        // FormAddressFieldModel, its address replaces the raw string.
                        location = (String) customFields.get(field.getField_name());
                        FormAddressFieldModel addressFieldModel = JSONUtils.fromJson((String) data, FormAddressFieldModel.class);
                        if (addressFieldModel != null) {
                            location = addressFieldModel.getAddress();
                        }
                    }
                    // Image, voice and attachment fields hold JSON arrays of AttachmentModel.
                    // Several fields of the same type are appended into one list in form order.
                    if (field.getField_type().equals("images")) {
                        images.addAll(JSONUtils.fromJson((String) data, new TypeToken<List<AttachmentModel>>() {
                        }.getType()));
                    }
                    if (field.getField_type().equals("voices")) {
                        voices.addAll(JSONUtils.fromJson((String) data, new TypeToken<List<AttachmentModel>>() {
                        }.getType()));
                    }
                    if (field.getField_type().equals("attachments")) {
                        attachments.addAll(JSONUtils.fromJson((String) data, new TypeToken<List<AttachmentModel>>() {
                        }.getType()));
                    }
                }
            }
        }
        // update_time in milliseconds is formatted with DateUtil.date2Str. The working method is
        // built from the form id, form name and icon id with an empty fourth argument, and the
        // praise flag is taken from the row.
        ExecutionModel model = new ExecutionModel(execution.getCreate_uid(), text, location, images, voices, attachments,
                DateUtil.date2Str(new Date(execution.getUpdate_time())),
                new WorkingMethodModel(execution.getForm_id(), execution.getForm_name(), execution.getIcon_id(), ""), execution.getIs_praise());

        model.setId(execution.getId());
        return model;
    }

    /**
     * 创建工作执行
     *
     * @param request  数据请求
     * @param callback 回调
     */
    public void workExecutionCreate(ServiceExecutionCreateRequest request, DataCallback<Object> callback) {
        // On success it notifies observers and then starts an execution increment for the
        // request's customer with a null callback. The caller's onSuccess does not wait for that
        // sync to finish.
        HttpManager.post(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onExecutionChangeSuccess");
                    getExecutionIncrement(request.customer_id, null);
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
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 删除工作执行
     *
     * @param request  数据请求
     * @param callback 回调
     */
    public void workExecutionDelete(ServiceExecutionDeleteRequest request, DataCallback<Boolean> callback) {
        // Success is code 0. The local database is left as is and no increment or observer
        // notification runs; the callback just gets true.
        HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 修改工作执行
     *
     * @param request  数据请求
     * @param callback 回调
     */
    public void workExecutionModify(ServiceExecutionModifyRequest request, DataCallback<Object> callback) {
        // With a null callback the request is not sent at all. On success nothing local is updated
        // and no observers are notified.
        if (callback != null) {
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Loads on the calling thread by primary key; greenDAO's load returns null when no row has
     * that id.
     */
    public DBSExecution getExecutionFromDB(long executionId) {
        return getDaoSession().getDBSExecutionDao().load(executionId);
    }

    /**
     * Asynchronous form of getExecutionFromDB: the read runs on singleThread and the result,
     * possibly null, goes to the listener on handler. Without a listener nothing runs.
     */
    public void getExecutionFromDBAsync(long executionId, DMListener<DBExecution> listener) {
        if (listener != null) {
            this.singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    final DBExecution dbExecution = getExecutionFromDB(executionId);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(dbExecution);
                        }
                    });
                }
            });
        }
    }
}
