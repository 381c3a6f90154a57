/*
 * Wraps the attendance HTTP endpoints and keeps a local greenDAO copy of the user's own attendance
 * records and field-work records in step with the server through incremental sync. Each network
 * method posts or gets a request model through HttpManager and reports back through an
 * HttpInterface; punch in, punch out, field-work punch and the detail fetch also ask
 * AttendanceCountManager to request an increment after a success. AttendanceIncrement writes the
 * returned inserts, updates and deletes into both tables on one shared single-thread executor and
 * advances the stored sync identities. getAttendanceList reads a time range locally first and
 * fetches one page of history only when that range is empty. The asynchronous readers submit to
 * the same executor, so they queue behind pending writes, and pass their results back through the
 * main looper.
 */
package com.xm258.workspace.attendance.model;

import android.os.Handler;
import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.user.UserManager;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.controller.activity.MyAttendanceActivity;
import com.xm258.workspace.attendance.model.bean.IntegrationAttendanceBean;
import com.xm258.workspace.attendance.model.db.AttendanceDBManager;
import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;
import com.xm258.workspace.attendance.model.db.dao.DBMyAttendanceListDao;
import com.xm258.workspace.attendance.model.db.dao.DBOutWorkAttendanceListDao;
import com.xm258.workspace.attendance.model.request.AttendanceCheckRequest;
import com.xm258.workspace.attendance.model.request.AttendanceIncrementModel;
import com.xm258.workspace.attendance.model.request.AttendanceUserRuleRequestModel;
import com.xm258.workspace.attendance.model.request.BaiduLocationPlaceRequestModel;
import com.xm258.workspace.attendance.model.request.OutWorkPunchInRequestModel;
import com.xm258.workspace.attendance.model.request.PunchDetailRequestModel;
import com.xm258.workspace.attendance.model.request.PunchInRequestModel;
import com.xm258.workspace.attendance.model.request.PunchOfLeaderRequestModel;
import com.xm258.workspace.attendance.model.request.PunchOutRequestModel;
import com.xm258.workspace.attendance.model.request.UserAttendanceListRequestModel;
import com.xm258.workspace.attendance.model.response.AttendanceIncrementResponse;
import com.xm258.workspace.attendance.model.response.AttendanceUserRuleResponseModel;
import com.xm258.workspace.attendance.model.response.AttendentDetailResponseModel;
import com.xm258.workspace.attendance.model.response.LocationPlaceListResponseModel;
import com.xm258.workspace.attendance.model.response.OutworkResponseModel;
import com.xm258.workspace.attendance.model.response.PunchInResponseModel;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.xm258.workspace.attendance.model.response.UserAttendanceListResponseModel;
import com.xm258.workspace.utils.ListResultCallback;
import com.xm258.workspace.utils.MainThreadResultCallback;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * Process-wide singleton. The database handle and the executor live on the instance, so
 * clearInstance discards both together.
 */
public class AttendanceDataManager extends BaseManager {


    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile AttendanceDataManager _instance;

    // 状态 - 异常
    private int STATUS_ABNORMAL = 2;

    // 申诉状态 - 未申诉
    private int APPEAL_STATUS_UNAPPEAL = 0;

    /**
     * Double-checked locking. The unlocked first test keeps later calls cheap, and the second test
     * inside the lock stops two threads that both saw null from building two instances.
     */
    public static AttendanceDataManager getInstance() {

        if (_instance == null) {
            synchronized (AttendanceDataManager.class) {
                if (_instance == null) {
                    _instance = new AttendanceDataManager();
                }
            }
        }
        return _instance;
    }

    private AttendanceDataManager() {
    }

    /**
     * Lazily creates the database manager and opens its connection on first use. Every DAO access
     * in this class goes through here rather than reading the field directly.
     */
    public AttendanceDBManager getAttendanceDBManager() {
        if (attendanceDBManager == null) {
            attendanceDBManager = new AttendanceDBManager();
            attendanceDBManager.initConnection();
        }
        return attendanceDBManager;
    }

    /**
     * Runs one task at a time, in submission order. Increment writes and the asynchronous queries
     * are therefore serialized, and a query submitted after a write sees that write's rows.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();

    private AttendanceDBManager attendanceDBManager;

    /**
     * Shuts down the executor and closes the database before dropping the singleton. Tasks already
     * submitted still run, but any later submit on the old instance is rejected, so callers must
     * fetch a fresh instance through getInstance. If no database was open yet,
     * getAttendanceDBManager opens one here only to close it.
     */
    public static void clearInstance() {
        if (_instance != null) {
            _instance.singleThread.shutdown();
            _instance.getAttendanceDBManager().close();
        }
        _instance = null;
    }

    /**
     * httpInterface must be non-null, because both callbacks call it without a check. A transport
     * error reports the exception message, and a server-side failure reports the response message.
     */
    public void punchIn(PunchInRequestModel model, final HttpInterface<HttpResponse<PunchInResponseModel>> httpInterface) {

        HttpManager.postString(model, new HttpCallBack<HttpResponse<PunchInResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<PunchInResponseModel> response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response);
                    // After a successful punch the local tables are stale, so an increment is
                    // requested. The caller is notified first and does not wait for that sync.
                    AttendanceCountManager.getInstance().requestIncrement();
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * Same flow as punchIn, with a different request model. A success also triggers an increment
     * request.
     */
    public void punchOut(
            PunchOutRequestModel model,
            final HttpInterface<HttpResponse<PunchInResponseModel>> httpInterface) {

        HttpManager.postString(model, new HttpCallBack<HttpResponse<PunchInResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<PunchInResponseModel> response) {

                if (response.isSuccess()) {
                    httpInterface.onSuccess(response);
                    AttendanceCountManager.getInstance().requestIncrement();
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 外出打卡接口
     *
     * @param model
     * @param httpInterface
     */
    public void Outwork(
            OutWorkPunchInRequestModel model,
            final HttpInterface<HttpResponse<OutworkResponseModel>> httpInterface) {

        // Field-work punch. It follows the same success and failure split as punchIn, including
        // the increment request on success.
        HttpManager.postString(model, new HttpCallBack<HttpResponse<OutworkResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<OutworkResponseModel> response) {

                if (response.isSuccess()) {
                    httpInterface.onSuccess(response);
                    AttendanceCountManager.getInstance().requestIncrement();
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 考勤概况接口
     *
     * @param httpInterface
     */
    public void UserRule(final HttpInterface<HttpResponse<AttendanceUserRuleResponseModel>> httpInterface) {

        // Fetches the current user's rule summary with an empty request model. Unlike the punch
        // calls, it triggers no increment.
        HttpManager.get(new AttendanceUserRuleRequestModel(), new HttpCallBack<HttpResponse<AttendanceUserRuleResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<AttendanceUserRuleResponseModel> response) {

                if (response.isSuccess()) {
                    httpInterface.onSuccess(response);
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 获取我参与打卡的记录，和外勤打卡的数据，本地无数据时从网络同步
     *
     * @param currentMinTime 加载的时间至范围
     * @param currentMaxTime 结束时间范围
     * @param status         状态（0=待处理,1=正常,2=异常）
     * @param type           页面类型 区分异常，全部
     * @param listener       获取结果
     */
    public void getAttendanceList(final long currentMinTime, final long currentMaxTime, final int status, final int type, final HttpInterface<List<IntegrationAttendanceBean>> listener) {
        // Local first. An empty or null local result for the range triggers one history increment,
        // and the table is then re-read. A non-empty result goes straight to the listener without
        // touching the network.
        getAttendanceListByDB(currentMinTime, currentMaxTime, status, type, new DMListener<List<IntegrationAttendanceBean>>() {
            @Override
            public void onFinish(List<IntegrationAttendanceBean> bean) {

                if (bean == null || bean.size() == 0) {
                    // 查询本地数据完毕，本地无有效数据时进行同步增量数据
                    AttendanceIncrementModel model = new AttendanceIncrementModel();
                    // Continues history loading from the identity stored under the history key,
                    // asking for type 1 (history) and at most 20 rows. AttendanceIncrement then
                    // stores the server's new history identity under that same key.
                    model.setIdentity(AttendanceHelper.getTime("ATTENDANCE_LIST_INCREMENT_HISTORY"));
                    model.setIncrement_type(1);
                    model.setLimit(20);
                    AttendanceDataManager.this.AttendanceIncrement(model, new HttpInterface<HttpResponse<AttendanceIncrementResponse<DBMyAttendanceList>>>() {
                        @Override
                        public void onSuccess(HttpResponse<AttendanceIncrementResponse<DBMyAttendanceList>> response) {
                            // After the sync, the lower bound becomes the value returned by
                            // getCurrentPageMaxTime on the data manager held by
                            // AttendanceCountManager, for the same currentMaxTime. The upper
                            // bound, status and type stay as the caller gave them.
                            AttendanceDataManager.this.getAttendanceListByDB(AttendanceCountManager.getInstance().getDataManager().getCurrentPageMaxTime(currentMaxTime), currentMaxTime, status, type, new DMListener<List<IntegrationAttendanceBean>>() {
                                @Override
                                public void onFinish(List<IntegrationAttendanceBean> bean) {
                                    listener.onSuccess(bean);
                                }
                            });

                        }

                        @Override
                        public void onFail(String errorMessage) {
                            listener.onFail(errorMessage);
                        }
                    });
                } else {
                    listener.onSuccess(bean);
                }

            }
        });
    }


    /**
     * 增量
     *
     * @param attendanceIncrementModel
     * @param httpInterface
     */
    public void AttendanceIncrement(final AttendanceIncrementModel attendanceIncrementModel, final HttpInterface<HttpResponse<AttendanceIncrementResponse<DBMyAttendanceList>>> httpInterface) {

        // Fetches one batch of changes. A success is applied to the database on singleThread, and
        // httpInterface may be null here, unlike in the other network methods. Increment type 1 is
        // history paging; any other type is treated as a live update that also notifies observers.
        HttpManager.get(attendanceIncrementModel, new HttpCallBack<HttpResponse<AttendanceIncrementResponse<DBMyAttendanceList>>>() {
            @Override
            public void onError(Call call, Exception error) {
                // The null check lets fire-and-forget callers skip the callback. The message comes
                // from BaseManager's errorMessage helper rather than from the raw exception.
                if (httpInterface != null) {
                    httpInterface.onFail(errorMessage(error));
                }
            }

            @Override
            public void onResponse(final HttpResponse<AttendanceIncrementResponse<DBMyAttendanceList>> response) {
                if (response != null && response.isSuccess()) {
                    // All database writes happen off the HTTP callback thread on the serial
                    // executor, so they cannot interleave with the queries that also run there.
                    singleThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            AttendanceIncrementResponse data = response.getData();

                            // 我参与的数据
                            final List<DBMyAttendanceList> dbList = new ArrayList<>();
                            // The insert, update, delete and field-work lists are dereferenced
                            // without null checks, so the response must carry all of them, even
                            // when empty. Inserts and updates are merged so that one
                            // insertOrReplace pass covers both.
                            if (data.getInsert().size() > 0) {
                                dbList.addAll(data.getInsert());
                            }
                            if (data.getUpdate().size() > 0) {
                                dbList.addAll(data.getUpdate());
                            }
                            // 2、数据同步到我的打卡表
                            getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().insertOrReplaceInTx(dbList);

                            // 我参与的删除数据
                            if (data.getDelete().size() > 0) {
                                // Deletions run after the upsert, so an id that appears in both
                                // the update list and the delete list in the same batch ends up
                                // removed.
                                deleteMyAttendanceData(data.getDelete());
                            }

                            // 外勤新增的数据
                            final List<DBOutWorkAttendanceList> outWorkDbList = new ArrayList<>();
                            // Raw types are used because data is declared as a raw
                            // AttendanceIncrementResponse, so these lists are unchecked. They are
                            // assumed to hold DBOutWorkAttendanceList rows. Field-work rows have
                            // no delete list here.
                            List outwork_insert = data.getOutwork_insert();
                            if (outwork_insert.size() > 0) {
                                outWorkDbList.addAll(outwork_insert);
                            }
                            List outwork_insert1 = data.getOutwork_update();
                            if (outwork_insert1.size() > 0) {
                                outWorkDbList.addAll(outwork_insert1);
                            }

                            // 外勤同步
                            getAttendanceDBManager().getDaoSession().getDBOutWorkAttendanceListDao().insertOrReplaceInTx(outWorkDbList);


                            // 保持上拉加载历史的标识
                            if (attendanceIncrementModel.getIdentity() == 0 && data.getModule_identity() != null) {
                                // Only a request that started from identity 0 stores the module's
                                // history identity, and only when module_identity is present. For
                                // an increment_type 1 request the next branch overwrites this same
                                // key straight away with data.getIdentity().
                                AttendanceHelper.putTime("ATTENDANCE_LIST_INCREMENT_HISTORY", data.getModule_identity().getHistory_identity());
                            }

                            // Type 1 (history) advances only the history identity. Every other
                            // type stores data.getIdentity() under the live increment key and
                            // broadcasts onAttendanceIncrementCompany on the main thread.
                            if (attendanceIncrementModel.getIncrement_type() == 1) {
                                AttendanceHelper.putTime("ATTENDANCE_LIST_INCREMENT_HISTORY", data.getIdentity());
                            } else {
                                // 增量更新保存token
                                AttendanceHelper.putTime("ATTENDANCE_LIST_INCREMENT", data.getIdentity());

                                // 全局增量通知页面更新
                                AttendanceDataManager.this.notifyAllOnMainThread("onAttendanceIncrementCompany");
                            }
                            if (httpInterface != null) {
                                // The callback is handed, with the response, to a
                                // MainThreadResultCallback on a Handler bound to the main looper.
                                // Because it is sent only after all writes above, a reader
                                // triggered by it finds the new rows.
                                new Handler(Looper.getMainLooper(), new MainThreadResultCallback(httpInterface, response)).sendEmptyMessage(0);
                            }
                        }
                    });
                } else {
                    if (httpInterface != null) {
                        // A null response reports a null message instead of throwing.
                        httpInterface.onFail(response != null ? response.getMsg() : null);
                    }
                }
            }
        });
    }


    /**
     * 获取员工参与的考勤记录（排班，考勤等等数据）
     *
     * @param model
     * @param httpInterface
     */
    public void Punch(
            UserAttendanceListRequestModel model,
            final HttpInterface<HttpResponse<UserAttendanceListResponseModel>> httpInterface) {

        // Returns the whole HttpResponse wrapper on success, not just its data, so the caller can
        // read envelope fields.
        HttpManager.get(model, new HttpCallBack<HttpResponse<UserAttendanceListResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<UserAttendanceListResponseModel> response) {

                if (response.isSuccess()) {

                    httpInterface.onSuccess(response);
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 首页负责人考勤流程数据接口
     *
     * @param model
     * @param httpInterface
     */
    public void PunchOfLeader(
            PunchOfLeaderRequestModel model,
            final HttpInterface<List<PunchOfLeaderResponseModel>> httpInterface) {

        // The server returns a list, and only the unwrapped data list is passed on. It may be null
        // if the server sends none.
        HttpManager.get(model, new HttpCallBack<HttpResponse<List<PunchOfLeaderResponseModel>>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<PunchOfLeaderResponseModel>> response) {

                if (response.isSuccess()) {

                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 签到初始接口
     *
     * @param request
     * @param httpInterface
     */
    public void postCheck(AttendanceCheckRequest request,
                          final HttpInterface<Object> httpInterface) {

        // POSTs the check request and passes the untyped data payload to the caller on success.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {

                if (response.isSuccess()) {

                    httpInterface.onSuccess(response.getData());
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * A successful detail fetch also requests an increment, so viewing a record can refresh the
     * local tables.
     */
    public void PunchDetail(
            PunchDetailRequestModel model,
            final HttpInterface<AttendentDetailResponseModel> httpInterface) {

        HttpManager.get(model, new HttpCallBack<HttpResponse<AttendentDetailResponseModel>>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<AttendentDetailResponseModel> response) {

                if (response.isSuccess()) {

                    httpInterface.onSuccess(response.getData());
                    AttendanceCountManager.getInstance().requestIncrement();
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    public void getLocationPlaceList(
            int pageNum,
            String locationQuery,
            final HttpInterface<List<LocationPlaceListResponseModel.PlaceBean>> httpInterface) {

        // The place-search response has no success envelope, so any parsed response is treated as
        // success and its results go to the caller unchecked.
        HttpManager.get(new BaiduLocationPlaceRequestModel(pageNum, locationQuery), new HttpCallBack<LocationPlaceListResponseModel>() {
            @Override
            public void onError(Call call, Exception error) {
                httpInterface.onFail(error.getMessage());
            }

            @Override
            public void onResponse(LocationPlaceListResponseModel responseModel) {
                httpInterface.onSuccess(responseModel.getResults());
            }
        });
    }


    /**
     * 数据库获取当前时间范围内考勤列表
     *
     * @param currentMinTime 加载的时间至范围
     * @param currentMaxTime 结束时间范围
     * @param status         状态（0=待处理,1=正常,2=异常）
     * @param type           页面类型 区分异常，全部
     * @param listener       获取结果
     */
    public void getAttendanceListByDB(final long currentMinTime, final long currentMaxTime, final int status,
                                      final int type, final DMListener<List<IntegrationAttendanceBean>> listener) {
        // Runs on singleThread so the reads queue behind any pending increment writes. Both time
        // bounds are strict (greater than min, less than max), so a row stamped exactly at either
        // bound is left out.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {

                final List<IntegrationAttendanceBean> result = new ArrayList<>();

                // Abnormal and All pages read the user's own records, filtered by status (-1 means
                // every status). Each row is wrapped with sortTime set to its rule handle time and
                // the current user id.
                if (type == MyAttendanceActivity.typeCodeAbnormal || type == MyAttendanceActivity.typeCodeAll) {
                    // 获取打卡表数据
                    List<DBMyAttendanceList> myList = getMyAttendanceListByDB(currentMinTime, currentMaxTime, status);
                    for (int i = 0; i < myList.size(); i++) {
                        IntegrationAttendanceBean bean = new IntegrationAttendanceBean();
                        bean.setDbMyAttendanceList(myList.get(i));
                        bean.setOutWork(false);
                        bean.setSortTime(myList.get(i).getRule_handle_time());
                        bean.setDate_time(myList.get(i).getDate_time());
                        bean.setUid(UserManager.getInstance().getUserId());
                        result.add(bean);
                    }
                }

                // Field-work rows carry no status, so they are added only on Normal or All pages
                // and only when status is 1 (normal) or -1 (all). For example, type All with
                // status 2 returns own records only.
                if ((type == MyAttendanceActivity.typeCodeNormal || type == MyAttendanceActivity.typeCodeAll)
                        && (status == 1 || status == -1)) {
                    // 获取外勤表数据
                    List<DBOutWorkAttendanceList> outWorkList = getOutWorkList(currentMinTime, currentMaxTime);

                    for (int i = 0; i < outWorkList.size(); i++) {
                        IntegrationAttendanceBean bean = new IntegrationAttendanceBean();
                        bean.setDbOutWorkAttendanceList(outWorkList.get(i));
                        bean.setOutWork(true);
                        bean.setSortTime(outWorkList.get(i).getHandle_time());
                        // Field-work rows have no date_time column, so the start of the day of
                        // their handle time is used. This lets them group by day with the own
                        // records.
                        bean.setDate_time(AttendanceHelper.startOfDay(outWorkList.get(i).getHandle_time()));
                        bean.setUid(UserManager.getInstance().getUserId());
                        result.add(bean);
                    }
                }

                // The combined list is not sorted here. Own records come first and field-work rows
                // second, each block ascending by its own time. The list is handed with the
                // listener to a ListResultCallback on a main-looper Handler.
                new Handler(Looper.getMainLooper(), new ListResultCallback(listener, result)).sendEmptyMessage(0);
            }
        });
    }


    /**
     * 获取当前页面额最大时间
     *
     * @param currentMaxTime 当前页面最大时间
     * @return
     */
    public long getCurrentPageMaxTime(long currentMaxTime) {
        // Takes the later of the two per-table values below and snaps it to the start of its day.
        // Example: own-records value 10:00 on day D and field-work value 15:00 on day D-1 gives
        // the start of day D.
        long pageMinTimeOfInvolve = getCurrentPageMinTime(currentMaxTime);
        // 当前页面 “我参与的” 数据内最小时间
        long pageMinTimeOfOutWork = getCurrentPageMinTimeOfOutWork(currentMaxTime);
        // 当前页面 “外勤” 数据内最小时间

        // 上拉加载时 下一页的最大时间 为两者中较大的一个
        long nextPageMaxTime = 0;

        // When the two values are equal, the else branch uses the own-records value; the result is
        // the same either way.
        if (pageMinTimeOfInvolve < pageMinTimeOfOutWork) {
            nextPageMaxTime = CommonUtils.getDayStartMillis(pageMinTimeOfOutWork);
        } else {
            nextPageMaxTime = CommonUtils.getDayStartMillis(pageMinTimeOfInvolve);
        }

        // A negative result falls back to the caller's currentMaxTime, so paging keeps the
        // previous bound.
        if (nextPageMaxTime < 0) {
            // 没有获取到时间后续上拉加载继续上拉加载之前设置的时间
            nextPageMaxTime = currentMaxTime;
        }

        return nextPageMaxTime;
    }

    /**
     * 当前页面 “我参与的” 数据内最小时间
     *
     * @param currentMaxTime
     * @return
     */
    public long getCurrentPageMinTime(long currentMaxTime) {

        // Selects the 20 earliest own records strictly between the stored history identity and
        // currentMaxTime, ascending by rule handle time. The stored identity is compared directly
        // against a timestamp column.
        List<DBMyAttendanceList> dbMyAttendanceLists = getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().queryBuilder()
                .where(DBMyAttendanceListDao.Properties.Rule_handle_time.lt(currentMaxTime),
                        DBMyAttendanceListDao.Properties.Rule_handle_time.gt(AttendanceHelper.getTime("ATTENDANCE_LIST_INCREMENT_HISTORY")))
                .limit(20)
                .orderAsc(DBMyAttendanceListDao.Properties.Rule_handle_time).list();

        long maxTimeOfDatabase = 0;

        if (dbMyAttendanceLists.size() > 0) {
            // Takes the last row of that ascending page, which is the latest time among those 20
            // rows. With no rows the method returns 0.
            maxTimeOfDatabase = dbMyAttendanceLists.get(dbMyAttendanceLists.size() - 1).getRule_handle_time();
        }

        return maxTimeOfDatabase;
    }

    /**
     * 当前页面 “外勤” 数据内最小时间
     *
     * @param currentMaxTime
     * @return
     */
    public long getCurrentPageMinTimeOfOutWork(long currentMaxTime) {

        // Same query as getCurrentPageMinTime, but on the field-work table keyed by handle time:
        // the 20 earliest rows after the history identity and before currentMaxTime.
        List<DBOutWorkAttendanceList> dbOutWorkAttendanceLists = getAttendanceDBManager().getDaoSession()
                .getDBOutWorkAttendanceListDao()
                .queryBuilder()
                .where(DBOutWorkAttendanceListDao.Properties.Handle_time.lt(currentMaxTime),
                        DBOutWorkAttendanceListDao.Properties.Handle_time.gt(AttendanceHelper.getTime("ATTENDANCE_LIST_INCREMENT_HISTORY")))
                .limit(20)
                .orderAsc(DBOutWorkAttendanceListDao.Properties.Handle_time).list();

        long maxTimeOfDatabase = 0;

        if (dbOutWorkAttendanceLists.size() > 0) {
            // The last of the ascending rows gives the latest handle time in the page, and 0 when
            // the page is empty.
            maxTimeOfDatabase = dbOutWorkAttendanceLists.get(dbOutWorkAttendanceLists.size() - 1).getHandle_time();

        }

        return maxTimeOfDatabase;
    }


    /**
     * 异步从数据库获取当前考勤数据条数
     *
     * @param currentMinTime 加载的时间至范围
     * @param currentMaxTime 结束时间范围
     * @param status         状态（0=待处理,1=正常,2=异常）
     * @param listener       获取结果
     */
    public void getAbnormalAttendanceListCountByDBAsy(final long currentMinTime, final long currentMaxTime, final int status, final DMListener<Integer> listener) {
        // Counts own records in the range on singleThread. status -1 skips the status filter, and
        // both time bounds are strict as in the list query.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder queryBuilder = getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().queryBuilder();
                // LOG_SQL is a static greenDAO flag, so setting it turns on SQL logging for every
                // query builder in the process, not only this one.
                QueryBuilder.LOG_SQL = true;
                queryBuilder.where(DBMyAttendanceListDao.Properties.Rule_handle_time.lt(currentMaxTime),
                        DBMyAttendanceListDao.Properties.Rule_handle_time.gt(currentMinTime));

                if (status != -1)
                    queryBuilder.where(DBMyAttendanceListDao.Properties.Status.eq(status));//筛选状态
                // The long count is narrowed to int by way of a string, so a count above
                // Integer.MAX_VALUE would throw NumberFormatException on the executor thread.
                final int count = Integer.parseInt(queryBuilder.count() + "");

                // Delivery goes through ApiPrefixProvider.callOnMainThread with the main looper
                // rather than a direct call from the worker thread.
                ApiPrefixProvider.callOnMainThread(Looper.getMainLooper(), listener, count);
            }
        });
    }


    /**
     * 异步从数据库获取当前 “我参与” 的考勤数据
     *
     * @param currentMinTime 加载的时间至范围
     * @param currentMaxTime 结束时间范围
     * @param status         状态（0=待处理,1=正常,2=异常, -1=全部状态数据）
     * @param listener       获取结果
     */
    public void getAbnormalAttendanceListByDBAsy(final long currentMinTime, final long currentMaxTime, final int status, final DMListener<List<DBMyAttendanceList>> listener) {
        // Asynchronous wrapper around getMyAttendanceListByDB. The query runs on singleThread and
        // the list is delivered through the main looper.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                ApiPrefixProvider.callOnMainThread(Looper.getMainLooper(), listener, getMyAttendanceListByDB(currentMinTime, currentMaxTime, status));
            }
        });
    }

    /**
     * 从数据库获取当前 “我参与” 的考勤数据
     *
     * @param currentMinTime 加载的时间至范围
     * @param currentMaxTime 结束时间范围
     * @param status         状态（0=待处理,1=正常,2=异常,-1全部状态数据)
     */
    private List<DBMyAttendanceList> getMyAttendanceListByDB(long currentMinTime, long currentMaxTime, int status) {
        // Synchronous, so it must run on singleThread or another background thread. Both
        // asynchronous list readers call it from there.
        QueryBuilder<DBMyAttendanceList> queryBuilder = getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().queryBuilder();
        QueryBuilder.LOG_SQL = true;

        // Strict bounds on both ends, with the same range semantics as the count query.
        queryBuilder.where(DBMyAttendanceListDao.Properties.Rule_handle_time.lt(currentMaxTime),
                DBMyAttendanceListDao.Properties.Rule_handle_time.gt(currentMinTime));

        if (status != -1)
            queryBuilder.where(DBMyAttendanceListDao.Properties.Status.eq(status));//筛选状态

        // Results are ascending by rule handle time, and getAttendanceListByDB relies on that
        // order when it builds the combined list.
        List<DBMyAttendanceList> list = queryBuilder.orderAsc(DBMyAttendanceListDao.Properties.Rule_handle_time).list();

        return list;
    }

    /**
     * 从数据库查询符合审批条件的所有数据
     * 审批条件是 状态：异常 & 申诉状态 ：未申诉 & 申诉规定天数不为0  & 申诉规则的截止时间（异常数据的发生时间 + 申诉天数 * 一天的时间毫秒数）比当前时间（实时） 大
     */
    public void getCanApprovalAttendanceListByDB(final DMListener<List<DBMyAttendanceList>> listener) {
        // Runs the appeal-eligibility query on singleThread and delivers the list through the main
        // looper.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                ApiPrefixProvider.callOnMainThread(Looper.getMainLooper(), listener, getCanApprovalAttendanceList());
            }
        });

    }

    /**
     * 同步获取当前符合申诉条件的所有异常数据
     *
     * @return
     */
    private List<DBMyAttendanceList> getCanApprovalAttendanceList() {
        // These conditions must stay identical to getCanApprovalAttendanceCountByDBSync, or the
        // count and the list will disagree. The raw SQL condition names the RULE_HANDLE_TIME and
        // APPEAL_DAY columns directly. Example: a record with rule handle time H and 3 appeal days
        // stays eligible while the normalized current time is below H + 259,200,000.
        QueryBuilder queryBuilder = getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().queryBuilder();
        queryBuilder.where(
                // 异常
                DBMyAttendanceListDao.Properties.Status.eq(STATUS_ABNORMAL),
                // 未申诉
                DBMyAttendanceListDao.Properties.Appeal_status.eq(APPEAL_STATUS_UNAPPEAL),
                // 有申诉天数
                DBMyAttendanceListDao.Properties.Appeal_day.notEq(0),
                // 申诉规则的截止时间（异常数据的发生时间 + 申诉天数 * 一天的时间毫秒数）比当前时间（实时） 大
                new WhereCondition.StringCondition(
                        DateUtils.normalizeTime(new Date().getTime()) + "< RULE_HANDLE_TIME+APPEAL_DAY*" + Long.parseLong("86400000")));
        // Ascending order puts the oldest eligible abnormal record first, and
        // getLastAttendanceDescribe reads element 0.
        queryBuilder.orderAsc(DBMyAttendanceListDao.Properties.Rule_handle_time);
        return (List<DBMyAttendanceList>) queryBuilder.list();
    }

    /**
     * Runs the eligibility query synchronously on the calling thread. It returns an empty string
     * when nothing is eligible; otherwise it describes the oldest eligible record.
     */
    public String getLastAttendanceDescribe() {
        String str = "";

        List<DBMyAttendanceList> list = getCanApprovalAttendanceList();

        if (list != null && list.size() > 0) {
            // Element 0 is the earliest record by rule handle time because of the ascending order
            // in getCanApprovalAttendanceList.
            DBMyAttendanceList sortDbMyAttendanceList = list.get(0);


            String type;

            // Only type 1 counts as a check-in; any other type value is described as a check-out.
            if (sortDbMyAttendanceList.getType() == 1) {
                // 上班
                type = "签到";
            } else {
                // 下班
                type = "签退";
            }


            // 异常日期处理
            String relativeDay = NetworkUtils2.formatRelativeDay(sortDbMyAttendanceList.getRule_handle_time());

            Date date = new Date(sortDbMyAttendanceList.getRule_handle_time());

            // An empty relative-day label falls back to the month and day. Example: 5 March 09:05,
            // type 1, gives "03月05日09:05的签到可申诉".
            if (relativeDay.equals("")) {
                relativeDay = new SimpleDateFormat("MM月dd日").format(date);
            }

            //异常时间
            String beginTime = new SimpleDateFormat("HH:mm").format(date);

            // The day label and the HH:mm time are joined without a separator, then the type and
            // the appeal suffix are appended.
            str = relativeDay + beginTime + "的" + type + "可申诉";
        }

        return str;
    }

    /**
     * 异步获取当前符合条件的异常数据条数
     */
    public void getCanApprovalAttendanceCountByDB(final DMListener<Integer> listener) {
        // Runs the synchronous count on singleThread and delivers it through the main looper.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                // The long count is narrowed through a string, so values beyond int range would
                // throw here.
                ApiPrefixProvider.callOnMainThread(Looper.getMainLooper(), listener, Integer.parseInt(getCanApprovalAttendanceCountByDBSync() + ""));
            }
        });

    }


    /**
     * 同步 获取当前符合条件的异常数据条数
     *
     * @return
     */
    public long getCanApprovalAttendanceCountByDBSync() {
        // Same four conditions as getCanApprovalAttendanceList, with the current time read at call
        // time. It runs on the caller's thread, and the ordering does not change the count.
        QueryBuilder queryBuilder = getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().queryBuilder();
        queryBuilder.where(
                // 异常
                DBMyAttendanceListDao.Properties.Status.eq(STATUS_ABNORMAL),
                // 未申诉
                DBMyAttendanceListDao.Properties.Appeal_status.eq(APPEAL_STATUS_UNAPPEAL),
                // 有申诉天数
                DBMyAttendanceListDao.Properties.Appeal_day.notEq(0),
                // 申诉规则的截止时间（异常数据的发生时间 + 申诉天数 * 一天的时间毫秒数）比当前时间（实时） 大
                new WhereCondition.StringCondition(
                        DateUtils.normalizeTime(new Date().getTime()) + "< RULE_HANDLE_TIME+APPEAL_DAY*" + Long.parseLong("86400000")));
        queryBuilder.orderAsc(DBMyAttendanceListDao.Properties.Rule_handle_time);
        return queryBuilder.count();
    }

    /**
     * Null or empty input is a no-op. Each entry must be a decimal string, or parseLong throws and
     * no row from this call is deleted.
     */
    public void deleteMyAttendanceData(final List<String> list) {
        if (list != null && list.size() > 0) {
            ArrayList<Long> ids = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // Ids arrive as strings but the table's key is a Long, so each one is parsed and
                // also logged.
                Long aLong = Long.parseLong(list.get(i));
                Logger.e(aLong + "");
                ids.add(aLong);
            }

            if (ids.size() > 0) {
                // Deletes all ids in one transaction. During an increment this runs on
                // singleThread, but a direct caller runs it on its own thread.
                getAttendanceDBManager().getDaoSession().getDBMyAttendanceListDao().deleteByKeyInTx(ids);
            }
        }
    }

    /**
     * Synchronous field-work range query with strict bounds and no status filter, ascending by
     * handle time. It runs on the caller's thread, which is singleThread when reached from
     * getAttendanceListByDB.
     */
    public List<DBOutWorkAttendanceList> getOutWorkList(long currentMinTime, long currentMaxTime) {

        QueryBuilder<DBOutWorkAttendanceList> queryBuilder = getAttendanceDBManager().getDaoSession().getDBOutWorkAttendanceListDao().queryBuilder();

        // Turns on the same process-wide greenDAO SQL logging flag as the other queries.
        QueryBuilder.LOG_SQL = true;

        // Strict bounds match the own-records query, so both tables cover the same open time
        // window.
        queryBuilder.where(DBOutWorkAttendanceListDao.Properties.Handle_time.lt(currentMaxTime),
                DBOutWorkAttendanceListDao.Properties.Handle_time.gt(currentMinTime));


        List<DBOutWorkAttendanceList> list = queryBuilder.orderAsc(DBOutWorkAttendanceListDao.Properties.Handle_time).list();
        return list;
    }

}
