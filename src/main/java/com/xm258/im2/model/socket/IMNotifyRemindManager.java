/*
 * Keeps a local greenDAO store of notification messages in step with the server and serves it to
 * callers through listeners. Two sync directions exist: an "up" sync sends the newest stored
 * cursor for a module and stores whatever the server returns, and a "down" (history) sync sends an
 * older cursor, stores the result, and then answers from the local table. Cursors live in shared
 * preferences under one key per module and direction, and the server's max_identity and
 * min_identity advance them. Server responses are handled on the thread from
 * IMSecretaryManager.getSecretaryThread(), and listener callbacks are then posted through the
 * inherited handler.
 */
package com.xm258.im2.model.socket;

import com.xm258.common.util.AvatarIcons;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.SPUtils;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.SecretaryDatabaseManager;
import com.xm258.im2.model.database.secretary.dao.DBSecretaryMessageDao;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.model.http.request.SecretaryAllIncrementRequest;
import com.xm258.im2.model.http.request.SecretaryDownIncrementRequest;
import com.xm258.im2.model.http.request.SecretaryMessageAllReadRequest;
import com.xm258.im2.model.http.request.SecretaryMessageSingleReadRequest;
import com.xm258.im2.model.http.request.SecretaryUpIncrementRequest;
import com.xm258.im2.model.http.response.IMNotifyIncrementResponse;
import com.xm258.im2.utils.RxSchedulers;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Process-wide singleton that owns one lazily opened database manager and one lazily created
 * preferences helper, both released by clearInstance().
 */
public class IMNotifyRemindManager extends BaseManager{

    /**
     * Shared by getInstance() and clearInstance(); after clearInstance() sets it to null, the next
     * getInstance() builds a fresh manager with new database and preferences handles.
     */
    private static IMNotifyRemindManager instance;

    /**
     * Double-checked creation: the unsynchronized outer test skips the lock once an instance
     * exists, and the inner test stops two threads that both passed the outer test from building
     * two instances.
     */
    public static IMNotifyRemindManager getInstance() {
        if (instance == null) {
            synchronized (IMNotifyRemindManager.class) {
                if (instance == null) {
                    instance = new IMNotifyRemindManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the connection and drops both handles, so a later getDatabaseManager() or
     * getSpUtils() on this object would open new ones instead of reusing a closed connection.
     */
    private void clear() {
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
        spUtils = null;
    }

    /**
     * Closes the current instance's resources before dropping it, so the old connection does not
     * stay open after the reference is gone.
     */
    public static void clearInstance() {
        if (instance != null) {
           instance.clear();
        }
        instance = null;
    }

    /**
     * Module value 0 stands for "every module": the local query adds no module filter for it, and
     * it selects the combined cursor keys.
     */
    private static final int ALL_MODULE = 0;
    /**
     * These values match the IsRead column (1 read, 0 unread); -1 is not a column value and makes
     * the local query skip the read filter and the history request use the variant without a read
     * type.
     */
    private static final int NOTIFY_TYPE_READ = 1;
    private static final int NOTIFY_TYPE_UNREAD = 0;
    private static final int NOTIFY_TYPE_ALL = -1;

    /**
     * Each module has up to three preference keys: MAX holds the up-sync cursor (max_identity),
     * MIN holds the down-sync cursor while paging all notices, and UNREAD_MIN holds the down-sync
     * cursor while paging unread ones (min_identity); an absent key reads as 0.
     */
    private static final String SZ_MODULE_INCREMENT_ALL_MAX = "notify_remind_max";
    private static final String SZ_MODULE_INCREMENT_ALL_MIN = "notify_remind_min";
    private static final String SZ_MODULE_INCREMENT_UNREAD_ALL_MIN = "notify_all_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_REPORT_ALL_MAX = "notify_report_remind_max";
    private static final String SZ_MODULE_INCREMENT_REPORT_ALL_MIN = "notify_report_remind_min";
    private static final String SZ_MODULE_INCREMENT_REPORT_UNREAD_MIN = "notify_report_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_TASK_ALL_MAX = "notify_task_remind_max";
    private static final String SZ_MODULE_INCREMENT_TASK_ALL_MIN = "notify_task_remind_min";
    private static final String SZ_MODULE_INCREMENT_TASK_UNREAD_MIN = "notify_task_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_CRM_ALL_MAX = "notify_crm_remind_max";
    private static final String SZ_MODULE_INCREMENT_CRM_ALL_MIN = "notify_crm_remind_min";
    private static final String SZ_MODULE_INCREMENT_CRM_UNREAD_MIN = "notify_crm_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MAX = "notify_customer_service_max";
    private static final String SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MIN = "notify_customer_service_min";
    private static final String SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_UNREAD_MIN = "notify_customer_service_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_ATTENDANCE_MAX = "notify_attendance_max";
    private static final String SZ_MODULE_INCREMENT_ATTENDANCE_MIN = "notify_attendance_min";
    private static final String SZ_MODULE_INCREMENT_ATTENDANCE_UNREAD_MIN = "notify_attendance_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_APPROVAL_MAX = "notify_approval_max";
    private static final String SZ_MODULE_INCREMENT_APPROVAL_MIN = "notify_approval_min";
    private static final String SZ_MODULE_INCREMENT_APPROVAL_UNREAD_MIN = "notify_approval_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_HUMAN_MAX = "notify_human_max";
    private static final String SZ_MODULE_INCREMENT_HUMAN_MIN = "notify_human_min";
    private static final String SZ_MODULE_INCREMENT_HUMAN_UNREAD_MIN = "notify_human_remind_un_read_min";
    private static final String SZ_MODULE_INCREMENT_CLOUD_DISK_MAX = "notify_cloud_disk_max";
    private static final String SZ_MODULE_INCREMENT_CLOUD_DISK_MIN = "notify_cloud_disk_min";
    private static final String SZ_MODULE_INCREMENT_CLOUD_DISK_UNREAD_MIN = "notify_cloud_disk_remind_un_read_min";

    /**
     * Created on first use by getDatabaseManager() and closed and nulled by clear(); every query
     * and write in this class goes through it.
     */
    private SecretaryDatabaseManager dbManager;
    /**
     * Created on first use by getSpUtils() and nulled by clear(); backs every cursor getter and
     * setter below.
     */
    private SPUtils spUtils;

    private IMNotifyRemindManager() {

    }

    /**
     * Opens the connection only once per manager: the first call builds it and runs
     * initConnection(), and later calls return the same object until clear() drops it.
     */
    private SecretaryDatabaseManager getDatabaseManager() {
        if (dbManager == null) {
            dbManager = new SecretaryDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager;
    }

    /**
     * Reads one message by primary key inside an Observable composed with
     * RxSchedulers.secretaryTransformer(), then hands it to the listener.
     */
    public void getNotifyDetailWithId(final String id, final DMListener<DBSecretaryMessage> listener) {
        Observable.create(new Observable.OnSubscribe<DBSecretaryMessage>() {
            @Override
            public void call(Subscriber<? super DBSecretaryMessage> subscriber) {
                // greenDAO load() returns null when no row has this key, so the listener receives
                // null for a missing id.
                DBSecretaryMessage secretaryMessage = getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().load(id);
                subscriber.onNext(secretaryMessage);
            }
        }).compose(RxSchedulers.secretaryTransformer()).subscribe(new Action1<DBSecretaryMessage>() {
            @Override
            public void call(DBSecretaryMessage secretaryMessage) {
                if (listener != null) {
                    listener.onFinish(secretaryMessage);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d("get data error ");
                if (listener != null) {
                    // Errors are also reported as null, so a caller cannot tell a failed read from
                    // a missing row.
                    listener.onFinish(null);
                }
            }
        });
    }

    /**
     * Pages through the local table, newest first, 20 rows at a time; filters are added only for
     * values that ask for them, so module 0, readType -1 and minTime 0 together return the 20
     * newest rows of every kind.
     */
    public void getLocalIncrementData(final long module, final int readType, final long minTime, final DMListener<List<DBSecretaryMessage>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBSecretaryMessage>>() {
            @Override
            public void call(Subscriber<? super List<DBSecretaryMessage>> subscriber) {
                QueryBuilder<DBSecretaryMessage> builder = getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().queryBuilder();
                // Any module other than 0 is filtered exactly, so a module whose rows were never
                // synced simply yields an empty page.
                if (module != ALL_MODULE) {
                    builder.where(DBSecretaryMessageDao.Properties.ModuleType.eq(module));
                }
                // Only 0 and 1 narrow by read state; NOTIFY_TYPE_ALL (-1) and any other negative
                // value return read and unread rows together.
                if (readType >= 0) {
                    builder.where(DBSecretaryMessageDao.Properties.IsRead.eq(readType));
                }
                // minTime acts as an exclusive paging cursor: passing the InsertTime of the last
                // row of the previous page gives the next 20 older rows, for example a page ending
                // at insert time 1500 is followed by rows with InsertTime below 1500.
                if (minTime > 0) {
                    builder.where(DBSecretaryMessageDao.Properties.InsertTime.lt(minTime));
                }
                //按插入时间排序
                builder.orderDesc(DBSecretaryMessageDao.Properties.InsertTime);
                // Fixed page size of 20; a page shorter than 20 means the local table holds no
                // older matching rows.
                builder.limit(20);
                List<DBSecretaryMessage> list = builder.list();
                subscriber.onNext(list);
            }
        }).compose(RxSchedulers.secretaryTransformer()).subscribe(new Action1<List<DBSecretaryMessage>>() {
            @Override
            public void call(List<DBSecretaryMessage> secretaryMessages) {
                if (listener != null) {
                    listener.onFinish(secretaryMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d("get data error ");
                if (listener != null) {
                    // A failed query is reported as an empty list rather than null, so callers can
                    // always iterate the result.
                    listener.onFinish(new ArrayList<DBSecretaryMessage>());
                }
            }
        });
    }

    /**
     * Shortcut for an up-sync of every module, using the combined MAX cursor.
     */
    public void getLastIncrementData(final IMResultListener resultListener) {
        getLastIncrementData(ALL_MODULE, resultListener);
    }

    /**
     * Fetches everything newer than the module's stored MAX cursor, stores it, advances the
     * cursors, and tells listeners; an HTTP failure reports an empty error text.
     */
    public void getLastIncrementData(final long module, final IMResultListener resultListener) {
        Logger.d(" 增最新的时间 --> " + getNotifyAllMax());
        // The request carries getModuleUpIncrementTime(module), so a module with no stored MAX
        // sends 0, and a module the mapping below does not list also always sends 0.
        HttpManager.get(SecretaryUpIncrementRequest.setUpIncrementRequestWithModule(getModuleUpIncrementTime(module), module), new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBSecretaryMessage>>>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                if (resultListener != null) {
                    resultListener.onError("");
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBSecretaryMessage>> response) {
                // Database writes and cursor updates run on the secretary thread instead of the
                // HTTP callback, and each listener result is posted back through handler.
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(" response data -> " + response.getData());
                        // isSuccessWithDataNull() lets a success with no data through, in which
                        // case nothing is written, no cursor moves and no event is sent, but
                        // onSuccess() is still delivered.
                        if (response.isSuccessWithDataNull()) {
                            if (response.getData() != null) {
                                //插入数据
                                if (!response.getData().getInsert().isEmpty()) {
                                    // insertOrReplaceInTx writes all rows in one transaction and
                                    // replaces any row with the same key, so receiving a message
                                    // already stored does not create a duplicate.
                                    getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                                }
                                //更新操作
                                if (!response.getData().getUpdate().isEmpty()) {
                                    // Updated rows go through the same insert-or-replace, which
                                    // overwrites the whole stored row with the server's copy.
                                    getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                                }
                                //更新最新增量时间
                                setModuleUpIncrementTime(module,response.getData().getMax_identity());
                                // The MAX cursor above is saved unconditionally, while the down
                                // cursor for "all" is saved only when the server sent a nonzero
                                // min_identity, so an empty result keeps the existing paging
                                // position.
                                if(response.getData().getMin_identity() != 0){
                                    setModuleDownIncrementTime(module, NOTIFY_TYPE_ALL, response.getData().getMin_identity());
                                }

                                //界面刷新
                                notifyAllOnMainThread("onUpIncrementComplete");
                                // the secretary entry counts again, now that the fetched notices are stored
                                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                            }
                            // onSuccess() is posted after the events above are raised, so a
                            // caller's success handler runs after notifyAllOnMainThread and
                            // secretaryNotifyTotal() have been called.
                            if (resultListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultListener.onSuccess();
                                    }
                                });
                            }
                        } else {
                            // A server-side failure passes the server's message through, or an
                            // empty string when the response has none, so the listener never
                            // receives a null text from this branch.
                            if (resultListener != null) {
                                if (response.getMsg() != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            resultListener.onError(response.getMsg());
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            resultListener.onError("");
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads older messages from the server starting at the stored down cursor, stores them, and
     * then answers from the local table with getLocalIncrementData, so the page shown comes from
     * the database and includes rows that were already stored.
     */
    public void getHistoryIncrementData(final long module, final int readType, final long localDataTime, final DMListener<List<DBSecretaryMessage>> listener) {
        // readType -1 sends the "all" request without a read type; any other value sends the down
        // request with readType, and the cursor comes from the matching MIN or UNREAD_MIN key, for
        // example module 7000 with readType 0 reads the task UNREAD_MIN key.
        HttpManager.get(readType == NOTIFY_TYPE_ALL
                ? SecretaryAllIncrementRequest.setDownAllIncrementRequest(module, getModuleDownIncrementTime(module, readType))
                : SecretaryDownIncrementRequest.setDownIncrementRequest(module, getModuleDownIncrementTime(module, readType), readType)
                , new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBSecretaryMessage>>>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFinish(new ArrayList<DBSecretaryMessage>());
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBSecretaryMessage>> response) {
                // Like the up-sync, the response is processed on the secretary thread so the
                // inserts finish before the local query is started.
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the up-sync, isSuccess() is required together with non-null data;
                        // anything else falls to the empty-list answer below.
                        if (response.isSuccess() && response.getData() != null) {
                            //插入数据
                            if (!response.getData().getInsert().isEmpty()) {
                                getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                            }
                            //更新操作
                            if (!response.getData().getUpdate().isEmpty()) {
                                getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                            }
                            //获取本地的数据进行展示
                            getLocalIncrementData(module, readType, localDataTime, listener);

                            // The down cursor moves only on a nonzero min_identity; for readType 1
                            // setModuleDownIncrementTime matches neither branch, so nothing is
                            // stored and the next call again sends 0.
                            if(response.getData().getMin_identity() != 0){
                                setModuleDownIncrementTime(module, readType, response.getData().getMin_identity());
                            }
                        } else {
                            // Failure yields an empty list posted through handler, matching the
                            // empty list given directly by onError above.
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFinish(new ArrayList<DBSecretaryMessage>());
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks one message read on the server with a PUT; the local row is not changed here, only the
     * "onSecretaryDataChange" event carrying the id is raised.
     */
    public void setMessageRead(final String secretaryId, final IMResultListener listener) {
        HttpManager.put(SecretaryMessageSingleReadRequest.setSingleMsgRead(secretaryId), new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                // Success is judged with isSuccessWithDataNull(), since the body of this request
                // is typed as a plain Object and may carry no data.
                if (response.isSuccessWithDataNull()) {
                    //通知列表页面
                    notifyAllOnMainThread("onSecretaryDataChange", secretaryId);
                    // Here the listener is called straight from the HTTP callback rather than
                    // posted through handler, unlike the methods that switch to the secretary
                    // thread.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 设置某个模块的消息已读
     *
     * @param module
     * @param listener
     */
    public void setAllMessageRead(final long module, final IMResultListener listener) {
        // Asks the server to mark every message of one module read up to the current time, then
        // flips the matching local rows itself.
        final SecretaryMessageAllReadRequest request = new SecretaryMessageAllReadRequest();
        request.module_type = module;
        // insert_time is the device clock in milliseconds at request build time, so the cut-off
        // follows the phone's clock.
        request.insert_time = System.currentTimeMillis();

        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    // The exception's message is passed as is and can be null, unlike the empty
                    // string used by the other error paths.
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(final HttpResponse<Object> response) {
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        // On success the event is raised before setModuleMsgReadDB runs on this
                        // same thread, and the listener's onSuccess() is posted only after the
                        // local update has finished.
                        if (response.isSuccess()) {
                            //更新列表 刷新
                            notifyAllOnMainThread("onSecretaryDataChange", "");
                            setModuleMsgReadDB(module);
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess();
                                    }
                                });
                            }
                        } else {
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(response.getMsg());
                                    }
                                });
                            }
                        }
                    }
                });

            }

        });
    }


    /**
     * Rewrites every unread local row of a module as read in one transaction; the module filter is
     * skipped for 0 and for any negative value, so 0 marks unread rows of all modules.
     */
    private void setModuleMsgReadDB(long moduleType) {
        QueryBuilder<DBSecretaryMessage> builder = getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().queryBuilder();
        // The test here is moduleType > 0, while getLocalIncrementData uses module != ALL_MODULE,
        // so the two treat a negative module differently.
        if (moduleType > 0) {
            builder.where(DBSecretaryMessageDao.Properties.ModuleType.eq(moduleType));
        }
        // Only rows with IsRead 0 are loaded, so rows already read are neither touched nor
        // rewritten.
        builder.where(DBSecretaryMessageDao.Properties.IsRead.eq(0));
        builder.build();
        List<DBSecretaryMessage> msgList = new ArrayList();
        for (DBSecretaryMessage msg : builder.list()) {
            msg.setIsRead(1);
            msgList.add(msg);
        }

        // Writing an empty list is allowed and changes nothing, which is the result when the
        // module has no unread rows.
        getDatabaseManager().getDaoSession().getDBSecretaryMessageDao().insertOrReplaceInTx(msgList);
    }


    /**
     * The preferences file name comes from AvatarIcons.getSpName(""), and the helper is cached
     * until clear() discards it.
     */
    private SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    /**
     * Each getter and setter below reads or writes a single long under one key; the getters
     * default to 0, which the rest of the class reads as "no cursor stored".
     */
    private void setNotifyAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_ALL_MAX, time);
    }

    private long getNotifyAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_ALL_MAX, 0);
    }

    private void setNotifyAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_ALL_MIN, time);
    }

    private long getNotifyAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_ALL_MIN, 0);
    }

    private void setNotifyAllUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_UNREAD_ALL_MIN, time);
    }

    private long getNotifyAllUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_UNREAD_ALL_MIN, 0);
    }

    private void setReportAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_REPORT_ALL_MAX, time);
    }

    private long getReportAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_REPORT_ALL_MAX, 0);
    }

    private void setReportAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_REPORT_ALL_MIN, time);
    }

    private long getReportAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_REPORT_ALL_MIN, 0);
    }

    private void setNotifyReportUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_REPORT_UNREAD_MIN, time);
    }

    private long getNotifyReportUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_REPORT_UNREAD_MIN, 0);
    }

    private void setTaskAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_TASK_ALL_MAX, time);
    }

    private long getTaskAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_TASK_ALL_MAX, 0);
    }

    private void setTaskAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_TASK_ALL_MIN, time);
    }

    private long getTaskAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_TASK_ALL_MIN, 0);
    }

    private void setNotifyTaskUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_TASK_UNREAD_MIN, time);
    }

    private long getNotifyTaskUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_TASK_UNREAD_MIN, 0);
    }

    private void setCrmAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CRM_ALL_MAX, time);
    }

    private long getCrmAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CRM_ALL_MAX, 0);
    }

    private void setCrmAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CRM_ALL_MIN, time);
    }

    private long getCrmAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CRM_ALL_MIN, 0);
    }

    private void setNotifyCRMUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CRM_UNREAD_MIN, time);
    }

    private long getNotifyCRMUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CRM_UNREAD_MIN, 0);
    }

    private void setCustomerAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MAX, time);
    }

    private long getCustomerAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MAX, 0);
    }

    private void setCustomerAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MIN, time);
    }

    private long getCustomerAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_MIN, 0);
    }

    private void setNotifyCustomerUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_UNREAD_MIN, time);
    }

    private long getNotifyCustomerUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CUSTOMER_SERVICE_UNREAD_MIN, 0);
    }

    private void setAttendanceAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_ATTENDANCE_MAX, time);
    }

    private long getAttendanceAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_ATTENDANCE_MAX, 0);
    }

    private void setAttendanceAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_ATTENDANCE_MIN, time);
    }

    private long getAttendanceAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_ATTENDANCE_MIN, 0);
    }

    private void setNotifyAttendanceUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_ATTENDANCE_UNREAD_MIN, time);
    }

    private long getNotifyAttendanceUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_ATTENDANCE_UNREAD_MIN, 0);
    }

    private void setApprovalAllMax(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_APPROVAL_MAX, time);
    }

    private long getApprovalAllMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_APPROVAL_MAX, 0);
    }

    private void setApprovalAllMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_APPROVAL_MIN, time);
    }

    private long getApprovalAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_APPROVAL_MIN, 0);
    }

    private void setNotifyApprovalUnReadMin(long time) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_APPROVAL_UNREAD_MIN, time);
    }

    private long getNotifyApprovalUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_APPROVAL_UNREAD_MIN, 0);
    }

    /**
     * Same get/set pattern for the keys reached through module 28200 in the mapping methods below.
     */
    private void setHumanAllMax(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_HUMAN_MAX, time);
    }

    private long getHumanAllMax(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_HUMAN_MAX, 0);
    }

    private void setHumanAllMin(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_HUMAN_MIN, time);
    }

    private long getHumanAllMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_HUMAN_MIN, 0);
    }

    private void setNotifyHumanUnReadMin(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_HUMAN_UNREAD_MIN, time);
    }

    private long getNotifyHumanUnReadMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_HUMAN_UNREAD_MIN, 0);
    }

    /**
     * Same get/set pattern for the keys reached through module 10000 in the mapping methods below.
     */
    private void setCloudDiskAllMax(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CLOUD_DISK_MAX, time);
    }

    private long getCloudDiskAllMax(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CLOUD_DISK_MAX, 0);
    }

    private void setCloudDiskAllMin(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CLOUD_DISK_MIN, time);
    }

    private long getCloudDiskAllMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CLOUD_DISK_MIN, 0);
    }

    private void setCloudDiskUnReadMin(long time){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_CLOUD_DISK_UNREAD_MIN, time);
    }

    private long getCloudDiskUnReadMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_CLOUD_DISK_UNREAD_MIN, 0);
    }

    /**
     * Checks only the combined module-0 cursor for the given read type; true while nothing has
     * been paged, and also for readType 1, which has no key and always reads 0.
     */
    public boolean isFirstDownIncrement(int readType) {
        return getModuleDownIncrementTime(0, readType) == 0;
    }

    /**
     * True once an up-sync of module 0 has stored a positive MAX cursor; per-module up-syncs write
     * other keys and do not affect this.
     */
    public boolean hasUpIncrement(){
        return getNotifyAllMax() > 0;
    }

    /**
     * Maps a module value to its MAX key: 0 to the combined key, 6000 to report, 7000 to task,
     * 6500 to approval, 8000 to attendance, 9000 to CRM, 9500 to customer service, 28200 to human
     * and 10000 to cloud disk.
     */
    private long getModuleUpIncrementTime(long module) {
        long time = 0;
        if (module == ALL_MODULE) {//增 全量更新.
            time = getNotifyAllMax();
        } else if (module == 6000L) { //日志
            time = getReportAllMax();
        } else if (module == 7000L) {
            time = getTaskAllMax();
        } else if (module == 6500L) {
            time = getApprovalAllMax();
        } else if (module == 8000L) {
            time = getAttendanceAllMax();
        } else if (module == 9000L) {
            time = getCrmAllMax();
        } else if (module == 9500L) {
            time = getCustomerAllMax();
        } else if (module == 28200L) {
            time = getHumanAllMax();
        }else if(module == 10000L) {
            time = getCloudDiskAllMax();
        }
        // Any other module value falls through and returns 0, the same value a listed module has
        // before its first sync.
        return time;
    }

    /**
     * Writes the MAX key chosen by the same mapping as getModuleUpIncrementTime; the argument
     * named minTime receives max_identity, and an unlisted module stores nothing.
     */
    private void setModuleUpIncrementTime(long module, long minTime) {
        if (module == ALL_MODULE) {//增 全量更新.
            setNotifyAllMax(minTime);
        } else if (module == 6000L) { //日志
            setReportAllMax(minTime);
        } else if (module == 7000L) {
            setTaskAllMax(minTime);
        } else if (module == 6500L) {
            setApprovalAllMax(minTime);
        } else if (module == 8000L) {
            setAttendanceAllMax(minTime);
        } else if (module == 9000L) {
            setCrmAllMax(minTime);
        } else if (module == 9500L) {
            setCustomerAllMax(minTime);
        } else if (module == 28200L) {
            setHumanAllMax(minTime);
        }else if(module == 10000L) {
            setCloudDiskAllMax(minTime);
        }
    }

    /**
     * Picks a down cursor by module and read type: 0 selects UNREAD_MIN, -1 selects MIN, and 1
     * matches neither branch and yields 0 for every module.
     */
    private long getModuleDownIncrementTime(long module, int readType) {
        long time = 0;
        if (module == ALL_MODULE) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyAllUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getNotifyAllMin();//全部 min
            }
        } else if (module == 6000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyReportUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getReportAllMin();//全部 min
            }
        } else if (module == 7000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyTaskUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getTaskAllMin();//全部 min
            }
        } else if (module == 6500L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyApprovalUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getApprovalAllMin();//全部 min
            }
        } else if (module == 8000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyAttendanceUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getAttendanceAllMin();//全部 min
            }
        } else if (module == 9000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyCRMUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getCrmAllMin();//全部 min
            }
        } else if (module == 9500L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyCustomerUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getCustomerAllMin();//全部 min
            }
        } else if (module == 28200L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getNotifyHumanUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getHumanAllMin();//全部 min
            }
        }else if(module == 10000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                time = getCloudDiskUnReadMin();//未读min
            } else if (readType == NOTIFY_TYPE_ALL) {
                time = getCloudDiskAllMin();//全部 min
            }
        }
        // Returns 0 for an unlisted module or unmatched read type, which the history request
        // receives as its starting cursor.
        return time;
    }

    /**
     * Mirror of getModuleDownIncrementTime; the two separate ifs act like an else-if since
     * readType cannot equal both constants.
     */
    private void setModuleDownIncrementTime(long module, int readType, long minTime) {
        if (module == ALL_MODULE) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyAllUnReadMin(minTime);
            }
            // The up-sync calls this with NOTIFY_TYPE_ALL, so it moves only the MIN key and leaves
            // UNREAD_MIN as it was.
            if (readType == NOTIFY_TYPE_ALL) {
                setNotifyAllMin(minTime);
            }
        } else if (module == 6000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyReportUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setReportAllMin(minTime);
            }
        } else if (module == 7000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyTaskUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setTaskAllMin(minTime);
            }
        } else if (module == 6500L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyApprovalUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setApprovalAllMin(minTime);
            }
        } else if (module == 8000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyAttendanceUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setAttendanceAllMin(minTime);
            }
        } else if (module == 9000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyCRMUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setCrmAllMin(minTime);
            }
        } else if (module == 9500L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyCustomerUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setCustomerAllMin(minTime);
            }
        } else if (module == 28200L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setNotifyHumanUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setHumanAllMin(minTime);
            }
        }else if(module == 10000L) {
            if (readType == NOTIFY_TYPE_UNREAD) {
                setCloudDiskUnReadMin(minTime);
            }
            if (readType == NOTIFY_TYPE_ALL) {
                setCloudDiskAllMin(minTime);
            }
        }

    }

    /**
     * Lets other classes raise a named event through the same notifyAllOnMainThread channel this
     * class uses for "onUpIncrementComplete" and "onSecretaryDataChange".
     */
    public void notifyAtMainThread(String msg){
        notifyAllOnMainThread(msg);
    }
}
