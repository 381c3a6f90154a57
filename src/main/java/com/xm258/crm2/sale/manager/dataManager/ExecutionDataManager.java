/*
 * Keeps a local database of one customer's execution records, their comments and their praises in
 * step with the server, and serves them to the UI. Each sync method sends the identity stored
 * under a per-customer key and writes the returned inserts, updates and deletes through the DAOs.
 * It then saves the server's max_identity so the next request only asks for later changes. Most
 * database work runs as tasks on singleThread, and results are posted back through handler. The
 * two in-memory caches, keyed by execution ID, are filled by the load methods and are emptied or
 * trimmed when a sync, comment or praise changes their rows.
 */
package com.xm258.crm2.sale.manager.dataManager;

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
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.crm2.sale.model.db.bean.DBExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBExecutionPraise;
import com.xm258.crm2.sale.model.db.dao.DBExecutionCommentDao;
import com.xm258.crm2.sale.model.db.dao.DBExecutionDao;
import com.xm258.crm2.sale.model.db.dao.DBExecutionPraiseDao;
import com.xm258.crm2.sale.model.request.ExecutionCommentIncrementRequest;
import com.xm258.crm2.sale.model.request.ExecutionCreateRequest;
import com.xm258.crm2.sale.model.request.ExecutionDoCommentRequest;
import com.xm258.crm2.sale.model.request.ExecutionDoPraiseRequest;
import com.xm258.crm2.sale.model.request.ExecutionIncrementRequest;
import com.xm258.crm2.sale.model.request.ExecutionPraiseIncrementRequest;
import com.xm258.crm2.sale.model.request.ExecutionSetImportanceRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceCommentRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChancePraiseRequest;
import com.xm258.crm2.sale.model.vo.AttachmentModel;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.model.vo.WorkingMethodModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 执行工作管理
 */
public class ExecutionDataManager extends BaseSaleDataManager {

    /**
     * 客户执行工作评论，以执行工作ID为key
     */
    private io.netty.util.collection.LongObjectHashMap<List<CommentModel>> commentCache = new io.netty.util.collection.LongObjectHashMap<>();

    /**
     * 执行工作点赞用户，以执行工作ID为key
     */
    private io.netty.util.collection.LongObjectHashMap<List<Long>> praiseCache = new io.netty.util.collection.LongObjectHashMap<>();

    /**
     * Private so that the only way to get an instance is through getInstance.
     */
    private ExecutionDataManager() {
    }

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ExecutionDataManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ExecutionDataManager getInstance() {
        if (instance == null) {
            synchronized (ExecutionDataManager.class) {
                if (instance == null) {
                    instance = new ExecutionDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Closes the current instance's database manager before dropping the reference, so the next
     * getInstance call builds a fresh manager.
     */
    public static void release() {
        if (instance != null) {
            instance.closeDBManager();
        }

        instance = null;
    }

    /**
     * 同步执行工作
     */
    public void syncExecutions(final long customerId, final DataCallback callback) {
        // One key per customer gives each customer its own sync position in SaleIncrementStore;
        // for example, customer 42 uses "customer_followmeth_inc_42".
        String key = "customer_followmeth_inc_" + customerId;
        ExecutionIncrementRequest request = new ExecutionIncrementRequest();
        request.customer_id = customerId;
        // The identity is the last saved max_identity for this key, so the server only returns
        // changes made after it.
        request.identity = SaleIncrementStore.getIncrement(key);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBExecution>>>() {
            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBExecution>> response) {
                if (response.isSuccess()) {
                    // The database is touched only when the server reports a newer max_identity.
                    // For example, with a stored value of 120 and a returned max of 120, the else
                    // branch just reports success.
                    if (response.getData().max_identity > request.identity) {
                        // Writes go through singleThread so they are ordered with this class's
                        // other database tasks.
                        singleThread.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                // Inserted and updated rows both use insertOrReplace, so a row
                                // already present locally or missing locally is handled the same
                                // way.
                                getDaoSession().getDBExecutionDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            if (!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession().getDBExecutionDao().insertOrReplaceInTx(response.getData().update);
                            }
                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                // The delete list holds primary keys, not full records.
                                getDaoSession().getDBExecutionDao().deleteByKeyInTx(response.getData().delete);
                            }

                            // The identity is saved only after all three writes finish. If a write
                            // throws, this post is never reached and the next sync requests the
                            // same range again.
                            handler.post(() -> {
                                SaleIncrementStore.putIncrement(key, response.getData().max_identity);
                                // Observers are notified on the handler thread before the caller's
                                // callback runs.
                                notifyAllObservers("onExecutionIncrementComplete");

                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            });
                        });
                    }
                    else {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                }
                else {
                    // A response that arrives but reports failure is logged, and its message is
                    // handed to onFail.
                    Logger.e("执行工作增量错误：" + response.getMsg());
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base class handling runs first, and then the exception message is passed to
                // the caller.
                super.onError(call, e);
                Logger.e("执行工作增量错误：" + e.getMessage());
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取评论增量
     */
    public void syncExecutionComments(final long customerId, final DataCallback callback) {
        // Uses a separate key from syncExecutions, so comment sync progress is tracked on its own
        // for each customer.
        final String key = "customer_com_followmeth_inc_" + customerId;
        ExecutionCommentIncrementRequest request = new ExecutionCommentIncrementRequest();
        request.customer_id = customerId;
        request.identity = SaleIncrementStore.getIncrement(key);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBExecutionComment>>>() {
            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBExecutionComment>> response) {
                // When there is no data or max_identity is 0, the method returns without calling
                // the callback at all, neither onSuccess nor onFail.
                if (response.getData() == null || response.getData().max_identity == 0) {
                    return;
                }

                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The insert and update lists are merged because both are written with
                        // insertOrReplace; both lists, and the delete list, must be non-null for
                        // these calls.
                        List<DBExecutionComment> ins = new ArrayList<>();
                        ins.addAll(response.getData().insert);
                        ins.addAll(response.getData().update);
                        List<Long> delete = response.getData().delete;
                        if (ins.size() != 0) {
                            getDaoSession().getDBExecutionCommentDao().insertOrReplaceInTx(ins);
                        }
                        if (delete.size() != 0) {
                            getDaoSession().getDBExecutionCommentDao().deleteByKeyInTx(delete);
                        }

                        // The cache is cleared and the identity advanced only when something
                        // changed. A response with a new max_identity but empty lists leaves the
                        // stored identity as it was.
                        if (ins.size() != 0 || delete.size() != 0) {
                            // Cleared on the handler thread, the same thread where loadComments
                            // stores its results, so an older list cannot outlive this clear.
                            handler.post(() -> commentCache.clear());

                            SaleIncrementStore.putIncrement(key, response.getData().max_identity);
                            // Uses the main-thread notify variant because this code runs inside
                            // the singleThread task.
                            notifyAllOnMainThread("onExecutionCommentIncrementComplete");
                        }

                        // Unlike syncExecutions, the callback here is invoked directly from the
                        // singleThread task and is not posted through handler.
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取点赞增量
     */
    public void syncExecutionPraises(final long customerId, final DataCallback callback) {
        // A per-customer key separate from the execution and comment keys.
        final String key = "customer_pra_followmeth_inc_" + customerId;
        ExecutionPraiseIncrementRequest request = new ExecutionPraiseIncrementRequest();
        request.customer_id = customerId;
        request.identity = SaleIncrementStore.getIncrement(key);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBExecutionPraise>>>() {
            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBExecutionPraise>> response) {
                if (response.getData() == null || response.getData().max_identity == 0) {
                    return;
                }

                // Same merge as the comment sync, but these writes run directly inside the HTTP
                // response callback rather than on singleThread.
                List<DBExecutionPraise> ins = new ArrayList<>();
                ins.addAll(response.getData().insert);
                ins.addAll(response.getData().update);
                List<Long> delete = response.getData().delete;
                if (ins.size() != 0) {
                    getCRMDBManager().getDaoSession().getDBExecutionPraiseDao().insertOrReplaceInTx(ins);
                }
                if (delete.size() != 0) {
                    getCRMDBManager().getDaoSession().getDBExecutionPraiseDao().deleteByKeyInTx(delete);
                }

                if (ins.size() != 0 || delete.size() != 0) {
                    // Every cached entry is dropped because the changed rows may belong to any
                    // execution of this customer.
                    praiseCache.clear();

                    SaleIncrementStore.putIncrement(key, response.getData().max_identity);
                    notifyAllObservers("onExecutionPraiseIncrementComplete");
                }

                if (callback != null) {
                    callback.onSuccess("");
                }
            }
        });
    }

    /**
     * 加载该客户下的执行工作
     */
    public void loadExecutions(final long customerId, final boolean isAuthority, final DMListener<List<ExecutionModel>> listener) {
        // With a null listener nothing is queried at all.
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBExecution> queryBuilder = getCRMDBManager().getDaoSession().getDBExecutionDao().queryBuilder();
                    // Limits the rows to this customer and orders them newest update first.
                    queryBuilder.where(DBExecutionDao.Properties.Customer_id.eq(customerId));
                    queryBuilder.orderDesc(DBExecutionDao.Properties.Update_time);
                    queryBuilder.build();
                    List<DBExecution> executions = queryBuilder.list();

                    final List<ExecutionModel> models = new ArrayList<>();
                    // Every row goes through toExecutionModel and gets the same isAuthority flag.
                    for (DBExecution execution : executions) {
                        ExecutionModel model = toExecutionModel(execution);
                        model.setIsAuthority(isAuthority);
                        models.add(model);
                    }

                    // The listener receives the list on the handler thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(models);
                        }
                    });
                }
            });
        }
    }

    /**
     * 查找该用户下的工作执行，可选条件
     * 筛选工作方式和日期条件
     */
    public void loadExecutionsByForm(final long customerId, final Integer formId, final long insertTime, final boolean isAuthority, final DMListener<List<ExecutionModel>> listener) {
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // Each where call adds a condition joined with AND, so the form and date
                    // filters narrow the customer filter.
                    QueryBuilder<DBExecution> queryBuilder = getCRMDBManager().getDaoSession().getDBExecutionDao().queryBuilder();
                    queryBuilder.where(DBExecutionDao.Properties.Customer_id.eq(customerId));
                    // formId is a nullable Integer, which lets a caller skip the form filter.
                    if (formId != null) {
                        queryBuilder.where(DBExecutionDao.Properties.Form_id.eq(formId));
                    }
                    if (insertTime != 0) {
                        // The end bound, excluded, is insertTime plus 86,400,000 ms (24 × 60 × 60 × 1000,
                        // one day). The product fits in an int before being added to the long. An
                        // insertTime of 0 means no date condition, and a null formId means no form
                        // condition.
                        queryBuilder.where(DBExecutionDao.Properties.Insert_time.ge(insertTime), DBExecutionDao.Properties.Insert_time.lt(insertTime + 24 * 60 * 60 * 1000));
                    }
                    queryBuilder.orderDesc(DBExecutionDao.Properties.Update_time);
                    queryBuilder.build();
                    List<DBExecution> executions = queryBuilder.list();

                    final List<ExecutionModel> models = new ArrayList<>();
                    for (DBExecution execution : executions) {
                        ExecutionModel model = toExecutionModel(execution);
                        model.setIsAuthority(isAuthority);
                        models.add(model);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(models);
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取评论
     *
     * @param executionId 执行工作ID
     */
    public void loadComments(final long executionId, final DataCallback<List<CommentModel>> callback) {
        // With a null callback the method neither reads the cache nor queries.
        if (callback != null) {
            // A cached list, even an empty one, is returned at once without touching the database.
            // Only a missing entry triggers the query. Entries are removed by postComment and
            // postBizChanceComment and cleared by syncExecutionComments.
            List<CommentModel> models = commentCache.get(executionId);
            if (models != null) {
                callback.onSuccess(models);
                return;
            }

            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBExecutionComment> queryBuilder = getCRMDBManager().getDaoSession().getDBExecutionCommentDao().queryBuilder();
                    // Comments are matched by Relation_id equal to the execution ID, newest update
                    // first.
                    queryBuilder.where(DBExecutionCommentDao.Properties.Relation_id.eq(executionId));
                    queryBuilder.orderDesc(DBExecutionCommentDao.Properties.Update_time);
                    queryBuilder.build();
                    List<DBExecutionComment> comments = queryBuilder.list();

                    List<CommentModel> models = new ArrayList<>();
                    for (DBExecutionComment comment : comments) {
                        CommentModel model = new CommentModel();
                        model.setId(comment.getId());
                        model.setContent(comment.getContent());
                        // The comment's uid becomes the reply ID and its to_uid the publish ID,
                        // with a null to_uid mapped to 0.
                        model.setReplyID(comment.getUid());
                        model.setPublisID(comment.getTo_uid() == null ? 0 : comment.getTo_uid());
                        models.add(model);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cached on the handler thread before the callback runs,
                            // so the next call with the same ID is answered from memory.
                            commentCache.put(executionId, models);
                            callback.onSuccess(models);
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取点赞
     */
    public void loadPraiseUserIds(final long executionId, final DataCallback<List<Long>> callback) {
        if (callback != null) {
            // Same cache-first pattern as loadComments, using praiseCache.
            List<Long> models = praiseCache.get(executionId);
            if (models != null) {
                callback.onSuccess(models);
                return;
            }

            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBExecutionPraise> queryBuilder = getCRMDBManager().getDaoSession().getDBExecutionPraiseDao().queryBuilder();
                    // Praise rows are matched by Executive_id. The result holds one create_uid per
                    // row, in the order the database returns them, so a user with two rows appears
                    // twice.
                    queryBuilder.where(DBExecutionPraiseDao.Properties.Executive_id.eq(executionId));
                    queryBuilder.build();
                    List<DBExecutionPraise> praises = queryBuilder.list();

                    List<Long> models = new ArrayList<>();
                    for (DBExecutionPraise praise : praises) {
                        models.add(praise.getCreate_uid());
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            praiseCache.put(executionId, models);
                            callback.onSuccess(models);
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加执行工作评论
     */
    public void addComment(long executionId, String content, DataCallback<DBExecutionComment> callback) {
        // Does nothing when callback is null. Passes 0 as toCommentId, which postComment treats as
        // "not a reply".
        if (callback != null) {
            postComment(executionId, 0, content, callback);
        }
    }

    /**
     * 对评论进行回复
     */
    public void postComment(final long executionId, final long toCommentId, String content, final DataCallback<DBExecutionComment> callback) {
        ExecutionDoCommentRequest request = new ExecutionDoCommentRequest();
        request.executive_id = executionId;
        // to_comment_id is set only for a nonzero ID, so a new top-level comment leaves the field
        // at its default.
        if (toCommentId != 0) {
            request.to_comment_id = toCommentId;
        }
        request.content = content;

        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBExecutionComment>>() {
            @Override
            public void onResponse(HttpResponse<DBExecutionComment> response) {
                if (response.isSuccess()) {
                    singleThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            // The comment returned by the server is stored locally so it can be
                            // shown without waiting for the next comment sync.
                            getDaoSession().getDBExecutionCommentDao().insertOrReplace(response.getData());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The cache entry is removed after the database write, so the
                                    // next loadComments re-reads the rows, including this one.
                                    commentCache.remove(executionId);
                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                }
                            });
                        }
                    });
                }
                else {
                    // A rejected post shows the server message as a toast and passes it to onFail.
                    // A transport error in onError only calls onFail.
                    ToastUtils.show(response.getMsg());
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 添加评论
     *
     * @param relationId 执行工作ID
     * @param content    评论内容
     * @param callback   回调
     */
    public void addBizChanceComment(long relationId, String content, DataCallback<DBExecutionComment> callback) {
        // A null toCommentId marks a new comment rather than a reply. Unlike addComment, the
        // request is sent even when callback is null.
        postBizChanceComment(relationId, null, content, callback);
    }

    /**
     * 对评论进行回复
     *
     * @param toCommentId 被回复的 ID
     * @param callback    回调
     */
    public void postBizChanceComment(final long relationId, final Long toCommentId, String content, final DataCallback<DBExecutionComment> callback) {
        // The request is built with the constructor argument 11. toCommentId is passed through as
        // is, so null stays null.
        BizChanceCommentRequest request = new BizChanceCommentRequest(11);
        request.relation_id = relationId;
        request.to_comment_id = toCommentId;
        request.content = content;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBExecutionComment>>() {
            @Override
            public void onResponse(HttpResponse<DBExecutionComment> response) {
                if (response.isSuccess()) {
                    singleThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            getDaoSession().getDBExecutionCommentDao().insertOrReplace(response.getData());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The entry is removed under relationId, the same key space
                                    // that commentCache uses for execution IDs.
                                    commentCache.remove(relationId);
                                    if (callback != null) {
                                        callback.onSuccess(response.getData());
                                    }
                                }
                            });
                        }
                    });
                }
                else {
                    ToastUtils.show(response.getMsg());
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 对执行工作点赞
     *
     * @param executionId    执行工作ID
     */
    public void togglePraise(final long executionId, final DataCallback<DBExecutionPraise> callback) {
        // The server applies the toggle and returns a praise record, which updatePraiseState
        // mirrors into the local database.
        ExecutionDoPraiseRequest request = new ExecutionDoPraiseRequest();
        request.executive_id = executionId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBExecutionPraise>>() {
            @Override
            public void onResponse(HttpResponse<DBExecutionPraise> response) {
                if (response.isSuccess()) {
                    updatePraiseState(executionId, response.getData(), callback);
                }
                else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    // Here onFail runs before the toast, the reverse of the comment methods; both
                    // still happen.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 赞
     */
    public void togglePraiseBizChance(final long relationId, final DataCallback<DBExecutionPraise> callback) {
        // Same flow as togglePraise, but sent as a BizChancePraiseRequest built with the argument
        // 11 and keyed by relation ID.
        BizChancePraiseRequest request = new BizChancePraiseRequest(11);
        request.relation_id = relationId;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<DBExecutionPraise>>() {
            @Override
            public void onResponse(HttpResponse<DBExecutionPraise> response) {
                if (response.isSuccess()) {
                    updatePraiseState(relationId, response.getData(), callback);
                }
                else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors the toggle locally on singleThread, using the execution's stored Is_praise as the
     * state before the toggle. The execution must already exist in the local database. For
     * example, with Is_praise null (counted as false), the returned praise is filled in and
     * inserted, and the flag becomes true. On the next toggle, the row with the returned ID is
     * deleted and the flag goes back to false.
     */
    private void updatePraiseState(final long executionId, final DBExecutionPraise dbExecutionPraise, final DataCallback<DBExecutionPraise> callback) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                DBExecution execution = getExecution(executionId);
                boolean isPraised = execution.getIs_praise() != null && execution.getIs_praise();
                if (isPraised) {
                    getDaoSession().getDBExecutionPraiseDao().deleteByKey(dbExecutionPraise.getId());
                }
                else {
                    // The returned object itself is modified, so the callback receives the record
                    // with the user, customer and execution IDs filled in.
                    DBExecutionPraise praise = dbExecutionPraise;
                    praise.setCreate_uid(SaleUtils.getUserManager().getUserId());
                    praise.setCustomer_id(execution.getCustomer_id());
                    praise.setExecutive_id(executionId);
                    getDaoSession().getDBExecutionPraiseDao().insertOrReplace(praise);
                }
                // The flag is flipped and the execution saved, so the next toggle reads the new
                // state.
                execution.setIs_praise(!isPraised);
                getDaoSession().getDBExecutionDao().insertOrReplace(execution);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The praise cache entry is dropped only after both database writes, so
                        // the next loadPraiseUserIds re-reads them.
                        praiseCache.remove(executionId);
                        if (callback != null) {
                            callback.onSuccess(dbExecutionPraise);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置重点
     *
     * @param executionId 执行工作ID
     * @param important   重点设置与否
     */
    public void setImportance(final long executionId, boolean important, final DataCallback<DBExecution> callback) {
        HttpManager.put(new ExecutionSetImportanceRequest(executionId, important), new HttpCallBack<HttpResponse<DBExecution>>() {
            @Override
            public void onResponse(final HttpResponse<DBExecution> response) {
                // Success is checked here by a code of 0 rather than by isSuccess. There is no
                // onError override, so a transport failure does not reach the callback from this
                // method.
                if (response.getCode() == 0) {
                    singleThread.submit(() -> {
                        // The server's returned record replaces the local row, so the importance
                        // flag and every other field come from the server.
                        getCRMDBManager().getDaoSession().getDBExecutionDao().insertOrReplace(response.getData());

                        handler.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        });
                    });
                }
                else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 把数据库模型转换成界面显示的模型
     */
    public ExecutionModel toExecutionModel(DBExecution execution) {
        // Walks the form_rule fields in order and looks up each field's value in custom_fields by
        // field name. Only non-empty string values count. The first text or textarea value becomes
        // the content. Location values give the address, so a later location overwrites an earlier
        // one. Image, voice and attachment JSON arrays are appended to their lists. For example,
        // fields [textarea "a", text "b"] give the content "a".
        Map<String, Object> customFields = execution.getCustom_fields();
        List<DBFormField> fields = execution.getForm_rule();
        boolean hasContent = false;
        String content = "";
        String address = "";
        List<AttachmentModel> imageModels = new ArrayList<>(), voiceModels = new ArrayList<>(), attachmentModels = new ArrayList<>();
        for (DBFormField field : fields) {
            Object valueObject = customFields.get(field.getField_name());
            // The instanceof test alone already rules out null; empty strings are skipped as well.
            if (valueObject != null && valueObject instanceof String && !TextUtils.isEmpty((String) valueObject)) {
                String value = (String) valueObject;

                // hasContent keeps the first text value, so later text fields are ignored even if
                // they are longer.
                if ((field.getField_type().equals("text") || field.getField_type().equals("textarea")) && !hasContent) {
                    hasContent = true;
                    content = value;
                }
                if (field.getField_type().equals("location")) {
                    // If the JSON fails to parse into a model, the address keeps its previous
                    // value.
                    FormAddressFieldModel model = JSONUtils.fromJson(value, FormAddressFieldModel.class);
                    if (model != null) {
                        address = model.getAddress();
                    }
                }
                if (field.getField_type().equals("images")) {
                    // Each images field's JSON array is parsed into attachment models and added to
                    // the list, so several image fields accumulate.
                    imageModels.addAll(JSONUtils.fromJson(value, new TypeToken<List<AttachmentModel>>() {
                    }.getType()));
                }
                if (field.getField_type().equals("voices")) {
                    voiceModels.addAll(JSONUtils.fromJson(value, new TypeToken<List<AttachmentModel>>() {
                    }.getType()));
                }
                if (field.getField_type().equals("attachments")) {
                    attachmentModels.addAll(JSONUtils.fromJson(value, new TypeToken<List<AttachmentModel>>() {
                    }.getType()));
                }
            }
        }
        // The update time is formatted by DateUtil.date2Str as the display time. The working
        // method is built from the form ID, form name and icon ID, plus an empty string.
        ExecutionModel model = new ExecutionModel(execution.getCreate_uid(), content, address, imageModels, voiceModels, attachmentModels, DateUtil.date2Str(new Date(execution.getUpdate_time())), new WorkingMethodModel(execution.getForm_id(), execution.getForm_name(), execution.getIcon_id(), ""), execution.getIs_praise());
        model.setId(execution.getId());
        // The importance flag is copied from the database row after construction, alongside the
        // ID.
        model.setImportant(execution.getIs_importance());
        return model;
    }

    /**
     * 创建执行工作
     */
    public void createExecution(ExecutionCreateRequest request, DataCallback<Object> callback) {
        HttpManager.post(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    // After a successful create, an incremental sync with no callback pulls the
                    // new record into the database. The caller's callback runs at once and does
                    // not wait for that sync.
                    syncExecutions(request.customer_id, null);

                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                }
                else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Calls the base error handling first, then reports the message to the caller.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取执行工作
     */
    public DBExecution getExecution(long executionId) {
        // Runs synchronously on the calling thread and returns null when no row has this ID.
        // updatePraiseState and loadExecution call it from singleThread.
        return getDaoSession().getDBExecutionDao().load(executionId);
    }

    /**
     * 加载执行工作
     */
    public void loadExecution(final long executionId, final DMListener<DBExecution> listener) {
        // Loads on singleThread and posts the result, which may be null, to the listener on the
        // handler thread; a null listener skips the load.
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    DBExecution execution = getExecution(executionId);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(execution);
                        }
                    });
                }
            });
        }
    }

}
