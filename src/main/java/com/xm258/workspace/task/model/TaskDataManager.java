package com.xm258.workspace.task.model;

import android.os.Handler;
import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.task.enumaration.TaskStatusEnum;
import com.xm258.workspace.task.model.db.TaskDbManager;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.model.db.dao.DBMyTaskListDao;
import com.xm258.workspace.task.model.request.EditTaskUserRequestModel;
import com.xm258.workspace.task.model.request.MyTaskListRequestModel;
import com.xm258.workspace.task.model.request.OtherTaskListRequestModel;
import com.xm258.workspace.task.model.request.TaskEditStatusRequestModel;
import com.xm258.workspace.task.model.request.TaskSubordinatesRequestModel;
import com.xm258.workspace.task.model.response.AddTaskCommentResponseModel;
import com.xm258.workspace.task.model.response.OtherTaskListResponseModel;
import com.xm258.workspace.task.model.response.TaskSubordinatesResponseModel;
import com.xm258.workspace.task.user.TaskUtils;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;
import com.xm258.workspace.task2.model.manager.TaskManager;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.xm258.workspace.utils.MainThreadResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * The user's task list: syncs it from the server into the task database (by identity, as an
 * increment), counts its tasks for the badges, and sends changes of a task's status and people.
 * Observers hear "onTaskIncrementComplete" after each sync and after each change.
 */
public class TaskDataManager extends BaseManager {
    private static TaskDataManager instance;
    /**
     * Every database read and write runs on this one thread, in the order it was asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TaskDbManager dbHelper;

    private TaskDataManager() {
    }

    public static TaskDataManager getInstance() {
        if (instance == null) {
            synchronized (TaskDataManager.class) {
                if (instance == null) {
                    instance = new TaskDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the instance and closes its database (on logout): the next getInstance opens the
     * database of the user logged in then.
     */
    public static void clearInstance() {
        synchronized (TaskDataManager.class) {
            if (instance != null && instance.dbHelper != null) {
                instance.dbHelper.close();
            }
            instance = null;
        }
    }

    public TaskDbManager getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new TaskDbManager();
            dbHelper.initConnection();
        }
        return dbHelper;
    }

    private DBMyTaskListDao getDao() {
        return getDbHelper().getDaoSession().getDBMyTaskListDao();
    }

    // - 同步

    /**
     * 同步我的任务列表: the rows inserted and updated since the identity sent are stored, the
     * deleted ones removed, and the new identity kept under TASK_LIST_INCREMENT.
     */
    public void getMyTaskList(MyTaskListRequestModel requestModel, final HttpInterface<BasicIncrementResponse<DBMyTaskList>> callback) {
        HttpManager.get(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<BasicIncrementResponse<DBMyTaskList>>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }

            public void handleResponse(HttpResponse<BasicIncrementResponse<DBMyTaskList>> httpResponse) {
                if (!httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onFail(httpResponse.getMsg());
                    }
                    return;
                }
                final BasicIncrementResponse<DBMyTaskList> data = httpResponse.getData();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<DBMyTaskList> rows = new ArrayList<>();
                        rows.addAll(data.getInsert());
                        rows.addAll(data.getUpdate());
                        getDao().insertOrReplaceInTx(rows);
                        if (data.getDelete().size() > 0) {
                            getDao().deleteByKeyInTx(data.getDelete());
                        }
                        TaskUtils.saveLong("TASK_LIST_INCREMENT", data.getMaxIdentity());
                        if (callback != null) {
                            new Handler(Looper.getMainLooper(), new MainThreadResultCallback(callback, data))
                                    .sendEmptyMessage(0);
                        }
                        notifyAllOnMainThread("onTaskIncrementComplete");
                    }
                });
            }
        });
    }

    // - 读取

    /**
     * The stored tasks of a list type (1 the user is an actor, 2 the user assigned them, 3 the user
     * follows them, 4 they wait on the user, any other: all), newest first, read on the database
     * thread and handed to the listener on the main thread.
     */
    public void getMyTasks(final int type, final DMListener<List<DBMyTaskList>> listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String me = TaskUtils.getCurrentUserId();
                List<DBMyTaskList> tasks = getDao().queryBuilder()
                        .orderDesc(DBMyTaskListDao.Properties.updateTime).list();
                List<DBMyTaskList> result = new ArrayList<>();
                for (DBMyTaskList task : tasks) {
                    if (isOfType(task, type, me)) {
                        result.add(task);
                    }
                }
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, result);
            }
        });
    }

    static boolean isOfType(DBMyTaskList task, int type, String me) {
        switch (type) {
            case 1:
                return isOfKind(task, KIND_ACTOR, me);
            case 2:
                return isOfKind(task, KIND_ZHIPAI, me);
            case 3:
                return task.getFollow_uids().contains(me) || Integer.valueOf(1).equals(task.getIs_follow());
            case 4:
                return isOfKind(task, KIND_LAST_TODO, me);
            default:
                return true;
        }
    }

    /**
     * The unfinished tasks that the user takes part in, as an actor, for another principal.
     */
    public void getActorListCount(DMListener<Integer> listener) {
        postCount(listener, KIND_ACTOR);
    }

    /**
     * The unfinished tasks whose principal (last to do them) is the user.
     */
    public void getLastToDoListCount(DMListener<Integer> listener) {
        postCount(listener, KIND_LAST_TODO);
    }

    /**
     * The unfinished tasks that the user assigned (created) for another principal.
     */
    public void getZhiPaiUndoListCount(DMListener<Integer> listener) {
        postCount(listener, KIND_ZHIPAI);
    }

    /**
     * All unfinished tasks of the user's list.
     */
    public void getUnFinishedTaskDataCount(DMListener<Integer> listener) {
        postCount(listener, KIND_UNFINISHED);
    }

    /**
     * getLastToDoListCount on the calling thread (which must not be the main thread).
     */
    public long getLastToDoListCountSync() {
        return unfinished(KIND_LAST_TODO).size();
    }

    /**
     * The title of the newest task that waits on the user, "" when none does.
     */
    public String getLastTodoDescribe() {
        List<DBMyTaskList> tasks = unfinished(KIND_LAST_TODO);
        return tasks.isEmpty() || tasks.get(0).getTitle() == null ? "" : tasks.get(0).getTitle();
    }

    static final int KIND_ACTOR = 1;
    static final int KIND_LAST_TODO = 2;
    static final int KIND_ZHIPAI = 3;
    static final int KIND_UNFINISHED = 4;

    private void postCount(final DMListener<Integer> listener, final int kind) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(), listener, unfinished(kind).size());
            }
        });
    }

    /**
     * The stored unfinished tasks of one kind, newest first.
     */
    private List<DBMyTaskList> unfinished(int kind) {
        String me = TaskUtils.getCurrentUserId();
        List<DBMyTaskList> tasks = getDao().queryBuilder()
                .where(DBMyTaskListDao.Properties.status.notEq(TaskStatusEnum.FINISH.code()))
                .orderDesc(DBMyTaskListDao.Properties.updateTime).list();
        List<DBMyTaskList> result = new ArrayList<>();
        for (DBMyTaskList task : tasks) {
            if (isOfKind(task, kind, me)) {
                result.add(task);
            }
        }
        return result;
    }

    static boolean isOfKind(DBMyTaskList task, int kind, String me) {
        boolean principal = me.equals(String.valueOf(task.getPrincipal()));
        switch (kind) {
            case KIND_ACTOR:
                return !principal && task.getActor_uids().contains(me);
            case KIND_LAST_TODO:
                return principal;
            case KIND_ZHIPAI:
                return !principal && me.equals(String.valueOf(task.getUid()));
            default:
                return true;
        }
    }

    // - 操作

    /**
     * 修改任务状态: on success the stored task takes the new status, the callback gets the
     * server's whole answer, and observers recount.
     */
    public void editTaskStatus(final TaskEditStatusRequestModel requestModel, final HttpInterface<HttpResponse<AddTaskCommentResponseModel>> callback) {
        HttpManager.put(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<AddTaskCommentResponseModel>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }

            public void handleResponse(final HttpResponse<AddTaskCommentResponseModel> httpResponse) {
                if (!httpResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse);
                    }
                    return;
                }
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        DBMyTaskList task = requestModel.getTask_id() == null ? null : getDao().load(requestModel.getTask_id());
                        if (task != null) {
                            task.setStatus(requestModel.getStatus());
                            getDao().update(task);
                        }
                        if (callback != null) {
                            new Handler(Looper.getMainLooper(), new MainThreadResultCallback(callback, httpResponse))
                                    .sendEmptyMessage(0);
                        }
                        notifyAllOnMainThread("onTaskIncrementComplete");
                    }
                });
            }
        });
    }

    /**
     * 修改任务人员 (type 2: the followers): on success the stored task takes the new followers and
     * the callback gets the server's whole answer.
     */
    public void editTaskUser(final EditTaskUserRequestModel requestModel, final HttpInterface<HttpResponse<AddTaskCommentResponseModel>> callback) {
        HttpManager.put(requestModel, new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<AddTaskCommentResponseModel>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }

            public void handleResponse(final HttpResponse<AddTaskCommentResponseModel> httpResponse) {
                if (!httpResponse.isSuccess() || requestModel.getType() != 2) {
                    if (callback != null) {
                        callback.onSuccess(httpResponse);
                    }
                    return;
                }
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        DBMyTaskList task = requestModel.getTask_id() == null ? null : getDao().load(requestModel.getTask_id());
                        if (task != null) {
                            ArrayList<String> followers = new ArrayList<>(requestModel.getUids());
                            task.setFollow_uids(followers);
                            task.setIs_follow(followers.contains(TaskUtils.getCurrentUserId()) ? 1 : 0);
                            getDao().update(task);
                        }
                        if (callback != null) {
                            new Handler(Looper.getMainLooper(), new MainThreadResultCallback(callback, httpResponse))
                                    .sendEmptyMessage(0);
                        }
                    }
                });
            }
        });
    }

    // - 下属

    /**
     * 下属任务统计: the user's subordinates, each with the counts of their tasks.
     */
    public void getSubordinates(final HttpInterface<List<TaskSubordinatesResponseModel>> callback) {
        HttpManager.get(new TaskSubordinatesRequestModel(), new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<List<TaskSubordinatesResponseModel>>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(errorMessage(e));
            }

            public void handleResponse(HttpResponse<List<TaskSubordinatesResponseModel>> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFail(httpResponse.getMsg());
                }
            }
        });
    }

    /**
     * 他人任务: the tasks of another user (a subordinate).
     */
    public void getOtherTasks(long uid, final HttpInterface<List<OtherTaskListResponseModel.TaskBean>> callback) {
        HttpManager.get(new OtherTaskListRequestModel(uid), new HttpCallBack() {
            @Override
            public void onResponse(Object httpResponse) {
                handleResponse((HttpResponse<List<OtherTaskListResponseModel.TaskBean>>) httpResponse);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(errorMessage(e));
            }

            public void handleResponse(HttpResponse<List<OtherTaskListResponseModel.TaskBean>> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFail(httpResponse.getMsg());
                }
            }
        });
    }

    // - 日志

    /**
     * Icon of the log entry at index i (0 when none fits).
     */
    public static int getLogIcon(List<DBTaskLogList> logs, int i) {
        return TaskManager.getLogIcon(logs.get(i));
    }

    /**
     * Text of the log entry at index i.
     */
    public static String getLog(List<DBTaskLogList> logs, int i) {
        return TaskManager.describeLog(logs.get(i));
    }
}
