/*
 * Turns task, tag, comment and log operations into HTTP calls through HttpManager, reports each
 * outcome to an HttpInterface callback and, for some writes, broadcasts a change event to
 * observers. Tags, comments and logs are synced incrementally. Each sync sends the identity saved
 * in TaskPrefs by the last successful sync. It applies the returned insert, update and delete sets
 * to a greenDAO database on one single-thread executor, then saves the new max identity and posts
 * the result to the main looper. Local loaders query that same database on the same executor, so a
 * read queues behind any write already submitted. Static helpers turn a stored log row into
 * display text and a drawable id.
 */
package com.xm258.workspace.task2.model.manager;

import android.os.Handler;
import android.os.Looper;

import com.xm258.R;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task2.cache.TaskPrefs;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.TaskValueConstants;
import com.xm258.workspace.task2.model.bean.TaskBean;
import com.xm258.workspace.task2.model.bean.TaskCommonListBean;
import com.xm258.workspace.task2.model.bean.TaskListBean;
import com.xm258.workspace.task2.model.bean.TaskTagColor;
import com.xm258.workspace.task2.model.db.TaskDbManager;
import com.xm258.workspace.task2.model.db.bean.DBTaskCommenList;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.model.db.dao.DBTaskCommenListDao;
import com.xm258.workspace.task2.model.db.dao.DBTaskLogListDao;
import com.xm258.workspace.task2.model.db.dao.DBTaskTagDao;
import com.xm258.workspace.task2.model.request.TaskAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskCommenListRequestModel;
import com.xm258.workspace.task2.model.request.TaskCommentAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskDetailGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskEditRequestModel;
import com.xm258.workspace.task2.model.request.TaskListGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskLogListRequestModel;
import com.xm258.workspace.task2.model.request.TaskTagAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskTagColorGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskTagEditRequestModel;
import com.xm258.workspace.task2.model.request.TaskTagIncrementRequestModel;
import com.xm258.workspace.task2.model.request.TaskUnderListGetRequestModel;
import com.xm258.workspace.task2.model.response.TaskTagIncrementResponseModel;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.xm258.workspace.utils.MainThreadResultCallback;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class TaskManager extends BaseManager {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a TaskManager whose construction has not finished.
     */
    private static volatile TaskManager instance;
    /**
     * Every sync write and every local load is submitted here. With one worker thread, tasks run
     * strictly in submission order, so a load submitted after a sync's write task sees that write.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until getDbHelper first runs, which creates it and opens its connection.
     */
    private TaskDbManager dbHelper;

    /**
     * Private so that getInstance is the only way to obtain the shared manager.
     */
    private TaskManager() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building their own instance.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * On the first call this creates the TaskDbManager and calls initConnection before handing it
     * out. Later calls return that same object, so every DAO used in this class comes from one
     * session.
     */
    public TaskDbManager getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new TaskDbManager();
            dbHelper.initConnection();
        }
        return dbHelper;
    }

    /**
     * Reads the dbHelper field directly rather than through getDbHelper, so getDbHelper must
     * already have run once. It runs synchronously on the caller's thread, not on the executor.
     */
    public DBTaskTag loadTag(Long id){
        return dbHelper.getDaoSession().getDBTaskTagDao().load(id);
    }

    /**
     * 完成任务
     */
    public void completeTask(long id, final HttpInterface<Object> callback) {
        // The request carries only the id and the status value secondValue. Delegating to editTask
        // gives it the same success, failure and EDIT notification path.
        TaskEditRequestModel requestModel = new TaskEditRequestModel();
        requestModel.setId(id);
        requestModel.setStatus(TaskValueConstants.secondValue);
        editTask(requestModel, callback);
    }

    /**
     * 重新打开任务
     */
    public void reopenTask(long id,final HttpInterface<Object> callback){
        // Mirrors completeTask but sets status firstValue. The two differ only in this constant.
        TaskEditRequestModel requestModel = new TaskEditRequestModel();
        requestModel.setId(id);
        requestModel.setStatus(TaskValueConstants.firstValue);
        editTask(requestModel, callback);
    }



    // - 任务操作

    /**
     * 编辑任务
     */
    public void editTask(TaskEditRequestModel requestModel, final HttpInterface<Object> callback) {
        // Sends a PUT. The anonymous HttpCallBack receives either onResponse or onError, and both
        // paths end by invoking the caller's callback at most once.
        HttpManager.put(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                // Unchecked cast: HttpManager is expected to deliver an HttpResponse here, and the
                // payload type is only asserted, not checked.
                handleResponse((HttpResponse<Object>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                // The base onError runs first. The caller then gets the text produced by
                // errorMessage(e) instead of the raw exception.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<Object> httpResponse) {
                // On success the callback receives the data before observers are told about an
                // EDIT change. On failure only the server's message goes to the callback and no
                // observer is notified.
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                    // 通知更新
                    notifyAllObservers("onTaskDataDidChange", TaskNotify.Type.EDIT);
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 添加任务
     */
    public void addTask(TaskAddRequestModel requestModel, final HttpInterface<Object> callback) {
        // Sends the add request as a POST through postString. The handling matches editTask except
        // for the notification type and its order.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<Object>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<Object> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Here observers hear about the ADD change before the caller's callback runs,
                    // the reverse of the order in editTask.
                    notifyAllObservers("onTaskDataDidChange", TaskNotify.Type.ADD);
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 下属任务列表获取
     */
    public void getUnderTaskList(TaskUnderListGetRequestModel requestModel, final HttpInterface<TaskCommonListBean> callback) {
        // A plain fetch: the payload is passed straight to the callback, with no caching and no
        // observer notification.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                // Cast to TaskCommonListBean of TaskListBean, while the callback is declared with
                // the raw TaskCommonListBean type, so the element type is not checked.
                handleResponse((HttpResponse<TaskCommonListBean<TaskListBean>>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<TaskCommonListBean<TaskListBean>> httpResponse) {
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 任务列表获取
     */
    public void getTaskList(TaskListGetRequestModel requestModel, final HttpInterface<TaskCommonListBean> callback) {
        // Same flow as getUnderTaskList. Only the request model differs, and with it the endpoint
        // and parameters it describes.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<TaskCommonListBean<TaskListBean>>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<TaskCommonListBean<TaskListBean>> httpResponse) {
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The task id is passed into the request model's constructor and sent as a GET. A success
     * hands the TaskBean to the callback, and nothing is cached.
     */
    public void getTaskDetail(long id, final HttpInterface<TaskBean> callback) {
        TaskDetailGetRequestModel requestModel = new TaskDetailGetRequestModel(id);
        HttpManager.get(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<TaskBean>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<TaskBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    // - 标签/ 标签操作

    /**
     * 编辑标签
     */
    public void editTaskTag(TaskTagEditRequestModel requestModel, final HttpInterface<Object> callback) {
        // Sends a PUT. On success it raises the same "onTaskTagAdd" event that addTaskTag raises,
        // so observers cannot tell an edit from an add.
        HttpManager.put(requestModel, new HttpCallBack() {

            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<Object>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(final HttpResponse<Object> httpResponse) {
                // The notification is posted to the main thread before the callback runs. The
                // local tag table is not touched here; it changes only through syncTaskTags.
                if (httpResponse.isSuccess()) {
                    // 通知主线程 任务标签 新增
                    notifyAllOnMainThread("onTaskTagAdd");
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 添加标签
     */
    public void addTaskTag(TaskTagAddRequestModel requestModel, final HttpInterface<Object> callback) {
        // Sends a POST through postString and, on success, raises "onTaskTagAdd" on the main
        // thread before the callback runs.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<Object>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(final HttpResponse<Object> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // 通知主线程 任务标签 新增
                    notifyAllOnMainThread("onTaskTagAdd");
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 同步任务标签
     */
    public void syncTaskTags(final HttpInterface<TaskTagIncrementResponseModel> callback) {
        TaskTagIncrementRequestModel model = new TaskTagIncrementRequestModel();
        // The identity saved by the last successful sync is sent, so the server can answer with
        // only the tag changes made since then.
        model.setIdentity(TaskPrefs.getLongValue("TASK_TAG_LIST_INCREMENT"));
        // The whole sync flow, with its DB writes, identity update, callback and event, happens
        // only on a successful response.
        HttpManager.get(model, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<TaskTagIncrementResponseModel>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }

            // The DB work is handed to the executor, so this HTTP callback returns right away. It
            // also keeps tag writes ordered with the loaders that use the same executor.
            public void handleResponse(HttpResponse<TaskTagIncrementResponseModel> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Captured as final so the Runnable can read it. The insert, update and delete
                    // lists are then each called with size(), so each must be non-null.
                    final TaskTagIncrementResponseModel data = httpResponse.getData();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Inserts and updates are merged into one list because insertOrReplace
                            // stores rows by key either way. For example, 2 inserts and 1 update
                            // become a single transaction of 3 rows.
                            List<DBTaskTag> dbTags = new ArrayList<>();
                            if (data.getInsert().size() > 0) {
                                dbTags.addAll(data.getInsert());
                            }
                            if (data.getUpdate().size() > 0) {
                                dbTags.addAll(data.getUpdate());
                            }
                            // 更新数据库
                            getDbHelper().getDaoSession().getDBTaskTagDao().insertOrReplaceInTx(dbTags);

                            // Deletes run after the upserts. An id that appears in both the update
                            // and the delete lists ends up removed.
                            if (data.getDelete().size() > 0) {
                                List<Long> deleteIds = data.getDelete();
                                getDbHelper().getDaoSession().getDBTaskTagDao().deleteByKeyInTx(deleteIds);
                            }

                            // 更新标签增量表示
                            TaskPrefs.putLongValue("TASK_TAG_LIST_INCREMENT",
                                    data.getMax_identity());


                            // The identity is saved above only after both writes finish. If a
                            // write throws, submit keeps the exception in the discarded Future, so
                            // the identity, callback and event are all skipped and the next sync
                            // asks for the same range again.
                            if (callback != null) {
                                // The Handler is bound to the main looper. Sending the empty
                                // message makes it run MainThreadResultCallback with the callback
                                // and the data on the main thread.
                                new Handler(Looper.getMainLooper(),
                                        new MainThreadResultCallback(callback, data))
                                        .sendEmptyMessage(0);
                            }
                            // 通知主线程 任务标签 增量更新
                            notifyAllOnMainThread("onTaskTagIncrement");
                        }
                    });

                } else {
                    // On failure nothing is written and the saved identity stays the same, so a
                    // retry asks for the same range again.
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Reads every stored tag on the executor, with no filter or order, and posts the list to the
     * listener through ApiPrefixProvider.postToMainThread.
     */
    public void loadAllTaskTags(final DMListener<List<DBTaskTag>> listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBTaskTag> builder = getDbHelper().getDaoSession().getDBTaskTagDao().queryBuilder();
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, builder.list());
            }
        });

    }

    /**
     * Filters with an IN clause on the id column. Ids with no stored row are simply missing from
     * the result, and because there is no order clause the rows are not in tagIds order.
     */
    public void loadTagsByIds(final List<Long> tagIds, final DMListener<List<DBTaskTag>> listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBTaskTag> builder = getDbHelper().getDaoSession().getDBTaskTagDao().queryBuilder();
                builder.where(DBTaskTagDao.Properties.idProperty.in(tagIds));
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, builder.list());
            }
        });
    }

    /**
     * 获取标签颜色
     */
    public void getTagColors(final HttpInterface<List<TaskTagColor>> callback) {
        // A plain GET for the colour list. The data goes to the callback as it is, and nothing is
        // cached or notified.
        HttpManager.get(new TaskTagColorGetRequestModel(), new HttpCallBack() {

            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<List<TaskTagColor>>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<List<TaskTagColor>> httpResponse) {
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    // - 评论

    /**
     * 添加评论
     */
    public void addComment(TaskCommentAddRequestModel requestModel, final HttpInterface<Object> callback) {
        // Posts the comment and reports the result only. The local comment table is not updated
        // and no event fires, so comments appear locally after the next fetchComments.
        HttpManager.postString(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<Object>) httpResponse);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }


            public void handleResponse(HttpResponse<Object> httpResponse) {
                if (httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 同步评论
     */
    public void fetchComments(long relationId, int relationType, final HttpInterface<HttpResponse<BasicIncrementResponse<DBTaskCommenList>>> callback) {
        // The identity key includes both the relation id and the relation type. For example, id 42
        // and type 3 give "TASK_COMMENT_LIST_INCREMENT_42_3", so each relation keeps its own sync
        // point.
        final TaskCommenListRequestModel requestModel = new TaskCommenListRequestModel();
        requestModel.setRelation_type(relationType);
        requestModel.setRelation_id(relationId);
        requestModel.setIdentity(TaskPrefs.getLongValue("TASK_COMMENT_LIST_INCREMENT_" + requestModel.getRelation_id() + "_" + requestModel.getRelation_type()));
        HttpManager.get(requestModel, new HttpCallBack() {

            // Unlike the methods above, this does not call super.onError, and it passes
            // e.getMessage() rather than errorMessage(e).
            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<BasicIncrementResponse<DBTaskCommenList>>) httpResponse);
            }

            public void handleResponse(final HttpResponse<BasicIncrementResponse<DBTaskCommenList>> httpResponse) {
                // The null check guards only the success branch. The else branch is also reached
                // when httpResponse is null.
                if (httpResponse != null && httpResponse.isSuccess()) {
                    final BasicIncrementResponse<DBTaskCommenList> data = httpResponse.getData();
                    // As in syncTaskTags, the inserts and updates are merged, upserted in one
                    // transaction and followed by the deletes, all on the executor.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<DBTaskCommenList> dbTaskCommenLists = new ArrayList<>();
                            if (data.getInsert().size() > 0) {
                                dbTaskCommenLists.addAll(data.getInsert());
                            }
                            if (data.getUpdate().size() > 0) {
                                dbTaskCommenLists.addAll(data.getUpdate());
                            }
                            getDbHelper().getDaoSession().getDBTaskCommenListDao().insertOrReplaceInTx(dbTaskCommenLists);

                            // Deletes are applied by primary key after the upserts, so an id
                            // listed as both updated and deleted ends up removed.
                            if (data.getDelete().size() > 0) {
                                List<Long> deleteIdentity = data.getDelete();
                                getDbHelper().getDaoSession().getDBTaskCommenListDao().deleteByKeyInTx(deleteIdentity);
                            }
                            // 更新评论 增量标识
                            TaskPrefs.putLongValue("TASK_COMMENT_LIST_INCREMENT_" + requestModel.getRelation_id() + "_" + requestModel.getRelation_type(), data.getMaxIdentity());

                            // 通知主线程 评论任务 增量更新
                            notifyAllOnMainThread("onTaskCommentIncrement");


                            // Here the "onTaskCommentIncrement" event is posted before the
                            // callback. The callback receives the whole HttpResponse, not just its
                            // data as in syncTaskTags.
                            if (callback != null) {
                                new Handler(Looper.getMainLooper(), new MainThreadResultCallback(callback, httpResponse))
                                        .sendEmptyMessage(0);
                            }
                        }
                    });

                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取评论
     */
    public void getCommentList(final long relationId, final long relationType, final DMListener<List<DBTaskCommenList>> listener) {
        // Runs on the executor, so it sees any comment sync submitted earlier. Rows must match
        // both relationId and relationType and are ordered newest insertTime first.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBTaskCommenList> builder = getDbHelper().getDaoSession().getDBTaskCommenListDao().queryBuilder();
                builder.where(DBTaskCommenListDao.Properties.relationId.eq(relationId),
                        DBTaskCommenListDao.Properties.relationType.eq(relationType))
                        .orderDesc(DBTaskCommenListDao.Properties.insertTime);
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, builder.list());
            }
        });

    }


    // - 日志

    /**
     * 同步日志
     */
    public void syncTaskLogs(long relationId, int relationType, final HttpInterface<HttpResponse<BasicIncrementResponse<DBTaskLogList>>> callback) {
        // Uses the same per-relation key scheme as fetchComments, under the
        // "TASK_LOG_LIST_INCREMENT_" prefix.
        final TaskLogListRequestModel requestModel = new TaskLogListRequestModel();
        requestModel.setRelation_type(relationType);
        requestModel.setRelation_id(relationId);
        requestModel.setIdentity(TaskPrefs.getLongValue("TASK_LOG_LIST_INCREMENT_" + requestModel.getRelation_id() + "_" + requestModel.getRelation_type()));
        HttpManager.get(requestModel, new HttpCallBack() {

            // Like fetchComments, this skips super.onError and reports the raw exception message.
            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<BasicIncrementResponse<DBTaskLogList>>) httpResponse);
            }

            // On success the log rows are converted and stored on the executor, and the main
            // thread is notified afterwards.
            public void handleResponse(final HttpResponse<BasicIncrementResponse<DBTaskLogList>> httpResponse) {
                if (httpResponse != null && httpResponse.isSuccess()) {
                    final BasicIncrementResponse<DBTaskLogList> data = httpResponse.getData();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<DBTaskLogList> dbTaskLogLists = new ArrayList<>();
                            if (data.getInsert().size() > 0) {
                                dbTaskLogLists.addAll(data.getInsert());
                            }
                            if (data.getUpdate().size() > 0) {
                                dbTaskLogLists.addAll(data.getUpdate());
                            }
                            // The write, the identity update and the "onTaskLogIncrement" event
                            // happen only when at least one row was inserted or updated. The
                            // response's delete list is not read in this method.
                            if (dbTaskLogLists.size() > 0) {
                                for (DBTaskLogList log : dbTaskLogLists) {
                                    // setToDB runs on each row before storing. loadTaskLogs calls
                                    // setToModel on each row it reads back, so the two must stay
                                    // paired.
                                    log.setToDB();
                                }
                                getDbHelper().getDaoSession().getDBTaskLogListDao().insertOrReplaceInTx(dbTaskLogLists);
                                // 更新记录 增量标识
                                TaskPrefs.putLongValue("TASK_LOG_LIST_INCREMENT_" + requestModel.getRelation_id() + "_" + requestModel.getRelation_type(), data.getMaxIdentity());

                                // 通知主线程 日志 增量更新
                                notifyAllOnMainThread("onTaskLogIncrement");
                            }

                            // The callback fires even when nothing was written, with the full
                            // HttpResponse.
                            if (callback != null) {
                                new Handler(Looper.getMainLooper(), new MainThreadResultCallback(callback, httpResponse))
                                        .sendEmptyMessage(0);
                            }
                        }
                    });

                } else {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取日志
     */
    public void loadTaskLogs(final long relationId, final int relationType, final DMListener<List<DBTaskLogList>> listener) {
        // Fetches the rows that match both relationId and relationType, newest createTime first,
        // and calls setToModel on each before posting the list to the main thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBTaskLogList> builder = getDbHelper().getDaoSession().getDBTaskLogListDao().queryBuilder();
                builder.where(DBTaskLogListDao.Properties.relationId.eq(relationId),
                        DBTaskLogListDao.Properties.relationType.eq(relationType))
                        .orderDesc(DBTaskLogListDao.Properties.createTime);
                List<DBTaskLogList> logs = builder.list();
                for (DBTaskLogList log : logs) {
                    log.setToModel();
                }
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, logs);
            }
        });

    }

    /**
     * 任务日志的解释
     */
    public static String describeLog(DBTaskLogList log) {
        // Starts as an empty string, and any combination of relation type, log type and operation
        // type with no branch below returns it unchanged. For example, relation type 3, log type
        // 9, operation type 1 returns "".
        String describeStr = "";
        int type = log.getLog_type();
        int operationType = log.getOperation_type();
        // The creator uid is resolved to a member name through UserManager, and that name opens
        // every sentence.
        String admin = UserManager.getInstance().getUserDataManager().getMemberName(log.getCreate_uid());
        // Relation type 3 and relation type 22 are handled below, and their strings speak of tasks
        // and projects respectively. Any other relation type falls through to the empty result.
        if (log.getRelation_type() == 3) { //任务
            switch (type) {
                // Log type 1. Only operation type 2 guards against null content; the other
                // branches here do not read the content at all.
                case 1://更新了任务
                    if (operationType == 1) {
                        describeStr = admin + "  创建了任务";
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务名称为" + (log.getContent() == null ? "" : log.getContent().getValue());
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了任务";
                    } else if (operationType == 4) {
                        describeStr = admin + "  完成了任务";
                    } else if (operationType == 8) {
                        describeStr = admin + "  取消任务完成";
                    }
                    break;
                case 2://描述
                    if (operationType == 1) {
                        describeStr = admin + "  添加了任务描述为" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务描述为" + log.getContent().getValue();
                    }
                    break;
                case 3://参与人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + getLogTargetName(log) + "为参与人";
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了" + getLogTargetName(log) + "为参与人";
                    }
                    break;
                case 4://抄送人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + getLogTargetName(log) + "为抄送人";
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了" + getLogTargetName(log) + "为抄送人";
                    }
                    break;
                case 5://关注人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了对任务的关注";
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了对任务的关注";
                    }
                    break;
                // The content value is parsed as a long timestamp. Zero prints "无" and any other
                // value goes through CommonUtils.formatDateTimeMinutes. A non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                case 6://开始时间
                    if (operationType == 1) {
                        describeStr = admin + "  设置了任务开始日期为" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务开始日期为" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    }
                    break;
                // Same timestamp handling as log type 6, with the deadline wording.
                case 7://截止时间
                    if (operationType == 1) {
                        describeStr = admin + "  设置了任务截止日期为" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务截止日期为" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    }
                    break;
                // The tag name comes straight from the content value. Operation 1 adds it and
                // operation 3 removes it.
                case 8://标签
                    if (operationType == 1) {
                        describeStr = admin + "  添加了标签" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了标签" + log.getContent().getValue();
                    }
                    break;
                // Log type 9 uses operation types 6 and 7, not the 1, 2 and 3 used elsewhere. The
                // text needs no content.
                case 9://锁定
                    if (operationType == 6) {
                        describeStr = admin + "  锁定了任务";
                    } else if (operationType == 7) {
                        describeStr = admin + "  取消了锁定任务";
                    }
                    break;
                case 10://附件
                    if (operationType == 1) {
                        describeStr = admin + "  添加了附件" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了附件" + log.getContent().getValue();
                    }
                    break;
                // Operation type 5 marks a reply. Deletion, operation 3, is the only branch with a
                // colon before the comment text.
                case 11://评论
                    if (operationType == 1) {
                        describeStr = admin + "  添加了评论" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了评论:" + log.getContent().getValue();
                    } else if (operationType == 5) {
                        describeStr = admin + "  添加了评论回复" + log.getContent().getValue();
                    }
                    break;
                // Operations 1 and 2 format the timestamp as in log type 6. Operation 3 reads no
                // content.
                case 12://提醒
                    if (operationType == 1) {
                        describeStr = admin + "  添加了任务提醒日期:" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务提醒日期:" + (Long.parseLong(log.getContent().getValue()) == 0 ? "无" : CommonUtils.formatDateTimeMinutes(Long.parseLong(log.getContent().getValue())));
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了任务提醒";
                    }
                    break;
                // The target name comes from getLogTargetName, so a creator who assigned themself
                // is shown as "自己".
                case 13://负责人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + getLogTargetName(log) + "为负责人";
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了" + getLogTargetName(log) + "为负责人";
                    }
                    break;
                case 14://优先级设置
                    if (operationType == 1) {
                        describeStr = admin + "  设置了任务优先级为" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了任务优先级为" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了优先级设置";
                    }
                    break;
                // This generic case joins the verb straight onto the content value. As the last
                // case it needs no break.
                case 15:
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了" + log.getContent().getValue();
                    }
            }
        } else if (log.getRelation_type() == 22) { //项目
            // Uses its own numbering of log types. For example, log type 4 here means attachments,
            // where in the relation type 3 switch it means CC recipients.
            switch (type) {
                case 1://更新了项目
                    if (operationType == 1) {
                        describeStr = admin + "  创建了项目";
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了项目名称为" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了项目";
                    } else if (operationType == 4) {
                        describeStr = admin + "  退出了项目";
                    }
                    break;
                case 2://描述
                    if (operationType == 1) {
                        describeStr = admin + "  添加了项目描述为" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了项目描述为" + log.getContent().getValue();
                    }
                    break;
                case 3://参与人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + getLogTargetName(log) + "为参与人";
                    } else if (operationType == 3) {
                        describeStr = admin + "  取消了" + getLogTargetName(log) + "为参与人";
                    }
                    break;
                case 4://附件
                    if (operationType == 1) {
                        describeStr = admin + "  添加了附件" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了附件" + log.getContent().getValue();
                    }
                    break;
                case 5://负责人
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + getLogTargetName(log) + "为负责人";
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了" + getLogTargetName(log) + "为负责人";
                    }
                    break;
                case 6:
                    if (operationType == 1) {
                        describeStr = admin + "  添加了" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了" + log.getContent().getValue();
                    }
                    break;
                // All three operations share the "项目阶段为" wording, followed by the content value.
                case 7://阶段
                    if (operationType == 1) {
                        describeStr = admin + "  添加了项目阶段为" + log.getContent().getValue();
                    } else if (operationType == 2) {
                        describeStr = admin + "  修改了项目阶段为" + log.getContent().getValue();
                    } else if (operationType == 3) {
                        describeStr = admin + "  删除了项目阶段为" + log.getContent().getValue();
                    }
                    break;
            }
        }
        // An unmatched combination returns "", not null, so callers can always concatenate the
        // result.
        return describeStr;
    }

    /**
     * 获取日志中的名字
     */
    private static String getLogTargetName(DBTaskLogList log) {
        // Compares the content id with the creator uid turned into a string. For example, uid 15
        // and content id "15" give "自己", while any other id gives the content value.
        return log.getContent().getId().equals(log.getCreate_uid() + "") ? "自己" : log.getContent().getValue();
    }

    /**
     * 获取日志对应icon, 无对应icon时返回0
     */
    public static int getLogIcon(DBTaskLogList log) {
        // Follows describeLog's relation type and log type branching, but picks a drawable id,
        // with 0 when nothing matches. A few combinations get an icon but no description, such as
        // relation type 3, log type 13, operation 3.
        int iconId = 0;
        int type = log.getLog_type();
        int operationType = log.getOperation_type();
        // Relation type 3: each branch below sets one drawable per log type, whatever the
        // operation type, except log type 9.
        if (log.getRelation_type() == 3) {
            switch (type) {
                case 1://更新了任务
                    if (operationType == 1) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 4) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 8) {
                        iconId = R.drawable.icon_add1;
                    }
                    break;
                case 2://描述
                    if (operationType == 1) {
                        iconId = R.drawable.icon_describe;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_describe;
                    }
                    break;
                case 3://参与人
                    if (operationType == 1) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_participant;
                    }
                    break;
                case 4://抄送人
                    if (operationType == 1) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_participant;
                    }
                    break;
                case 5://关注人
                    if (operationType == 1) {
                        iconId = R.drawable.icon_follow;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_follow;
                    }
                    break;
                case 6://开始时间
                    if (operationType == 1) {
                        iconId = R.drawable.icon_calendar;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_calendar;
                    }
                    break;
                case 7://截止时间
                    if (operationType == 1) {
                        iconId = R.drawable.icon_calendar;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_calendar;
                    }
                    break;
                case 8://标签
                    if (operationType == 1) {
                        iconId = R.drawable.icon_lable;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_lable;
                    }
                    break;
                case 9://锁定
                    // Log type 9 is the only log type whose operation types map to different
                    // icons: locking for 6 and unlocking for 7.
                    if (operationType == 6) {
                        iconId = R.drawable.icon_locking;
                    } else if (operationType == 7) {
                        iconId = R.drawable.icon_unlocking;
                    }
                    break;
                case 10://附件
                    if (operationType == 1) {
                        iconId = R.drawable.icon_enclosure;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_enclosure;
                    }
                    break;
                case 11://评论
                    if (operationType == 1) {
                        iconId = R.drawable.icon_comment;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_comment;
                    } else if (operationType == 5) {
                        iconId = R.drawable.icon_comment;
                    }
                    break;
                case 12://提醒
                    if (operationType == 1) {
                        iconId = R.drawable.icon_remind;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_remind;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_remind;
                    }
                    break;
                case 13://负责人
                    if (operationType == 1) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_participant;
                    }
                    break;
                case 14://优先级设置
                    if (operationType == 1) {
                        iconId = R.drawable.priority;
                    } else if (operationType == 2) {
                        iconId = R.drawable.priority;
                    } else if (operationType == 3) {
                        iconId = R.drawable.priority;
                    }
                    break;
                case 15:
                    if (operationType == 1) {
                        iconId = R.drawable.icon_correlation;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_correlation;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_correlation;
                    }
                    break;
            }
        } else if (log.getRelation_type() == 22) {
            // Relation type 22 uses its own log type numbers, matching the second switch in
            // describeLog.
            switch (type) {
                case 1://更新了项目
                    if (operationType == 1) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_add1;
                    } else if (operationType == 4) {
                        iconId = R.drawable.icon_add1;
                    }
                    break;
                case 2://描述
                    if (operationType == 1) {
                        iconId = R.drawable.icon_describe;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_describe;
                    }
                    break;
                case 3://参与人
                    if (operationType == 1) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_participant;
                    }
                    break;
                case 4://附件
                    if (operationType == 1) {
                        iconId = R.drawable.icon_enclosure;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_enclosure;
                    }
                    break;
                case 5://负责人
                    // Operations 1 and 2 are joined in one condition. The icon is the same as for
                    // operation 3, for which describeLog has no text.
                    if (operationType == 1 || operationType == 2) {
                        iconId = R.drawable.icon_participant;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_participant;
                    }
                    break;
                case 6:
                    if (operationType == 1) {
                        iconId = R.drawable.icon_correlation;
                    } else if (operationType == 2) {
                        iconId = R.drawable.icon_correlation;
                    } else if (operationType == 3) {
                        iconId = R.drawable.icon_correlation;
                    }
                    break;
                case 7://阶段
                    if (operationType == 1) {
                        iconId = R.drawable.priority;
                    } else if (operationType == 2) {
                        iconId = R.drawable.priority;
                    } else if (operationType == 3) {
                        iconId = R.drawable.priority;
                    }
                    break;
            }
        }
        // Zero means no icon, so callers must check for it before using the value as a resource
        // id.
        return iconId;
    }

}
