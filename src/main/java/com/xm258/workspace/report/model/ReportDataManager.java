/*
 * Keeps a local greenDAO copy of work reports and their comments, and wraps the server calls the
 * report screens use. Report-list sync and comment sync each fetch insert, update and delete sets
 * from the server, apply them to the database on the single-thread executor, save a progress
 * identity through ReportUtils, and then notify listeners on the main looper. Local queries also
 * run on that executor and post their results to the main looper through ApiPrefixProvider,
 * although a few count and lookup methods query on the caller's thread. The remaining network
 * methods pass the server response, or its message, straight to the given HttpInterface. One
 * shared instance owns the executor and the database connection until clearInstance shuts both
 * down.
 */
package com.xm258.workspace.report.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.response.user.IncrementResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;
import com.xm258.workspace.report.model.db.ReportDBManager;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.db.bean.DBWorkDetailComment;
import com.xm258.workspace.report.model.db.dao.DBMyReportDao;
import com.xm258.workspace.report.model.db.dao.DBWorkDetailCommentDao;
import com.xm258.workspace.report.model.request.GetReportDetailRequestModel;
import com.xm258.workspace.report.model.request.GetReportSentUserRequestModel;
import com.xm258.workspace.report.model.request.LogSumRequestModel;
import com.xm258.workspace.report.model.request.MyReportListBySearchRequestModel;
import com.xm258.workspace.report.model.request.MyReportListModel;
import com.xm258.workspace.report.model.request.PostReportSentUserRequestModel;
import com.xm258.workspace.report.model.request.ReportAddRemindRequest;
import com.xm258.workspace.report.model.request.ReportCommentRequestModel;
import com.xm258.workspace.report.model.request.UserFormListRequestModel;
import com.xm258.workspace.report.model.request.WoreGetLikeRequestModel;
import com.xm258.workspace.report.model.request.WorkDetailGetCommentRequestModel;
import com.xm258.workspace.report.model.request.WorkReportAddLikeRequestModel;
import com.xm258.workspace.report.model.request.WorkReportCreateRequestModel;
import com.xm258.workspace.report.model.request.WorkReportGetReadListRequest;
import com.xm258.workspace.report.model.response.CommentLikeBean;
import com.xm258.workspace.report.model.response.CommentReadBean;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.workspace.report.model.response.MyReportListBySearchResponseModel;
import com.xm258.workspace.report.model.response.ReportIncrementResponse;
import com.xm258.workspace.report.model.response.WorkReportCreateResponse;
import com.xm258.workspace.report.model.response.WorkReportDetailAddCommentResoponse;
import com.xm258.workspace.utils.MainThreadResultCallback;
import com.xm258.workspace.utils.ApiPrefixProvider;

import com.telnozo.utils.NetworkUtils2;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Relies on BaseManager's listener registry (addCallBackListener, fetchCallBackListeners,
 * removeCallBackListener) and on notifyAllOnMainThread, which it calls with event names such as
 * "onReportRead".
 */
public class ReportDataManager extends BaseManager {
    /**
     * Built lazily by getInstance; clearInstance sets it back to null, so the next getInstance
     * builds a new manager with a new executor.
     */
    private static ReportDataManager _instance;
    private Context context;
    /**
     * Opened lazily by getReportDBManager; every database access in this class goes through that
     * getter, so the connection is initialised before the first query.
     */
    private ReportDBManager reportDBManager;

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating a manager.
     */
    public static ReportDataManager getInstance() {
        if (_instance == null) {
            synchronized (ReportDataManager.class) {
                if (_instance == null) {
                    _instance = new ReportDataManager();
                }
            }
        }
        return _instance;
    }

    private ReportDataManager() {
    }

    /**
     * Synchronized so that a first call from the executor thread and a first call from the main
     * thread cannot both create and initialise a connection; initConnection runs before the
     * manager is handed out.
     */
    public synchronized ReportDBManager getReportDBManager() {
        if (reportDBManager == null) {
            reportDBManager = new ReportDBManager();
            reportDBManager.initConnection();
        }

        return reportDBManager;
    }


    /**
     * Concurrent requests with the same identity and increment type are merged into one network
     * call, and every caller gets that call's result. Inside the response callback, the database
     * writes and the progress markers are handled on singleThread, and listeners are notified on
     * the main looper.
     */
    public void getMyReportList(final MyReportListModel model, HttpInterface<HttpResponse<ReportIncrementResponse<DBMyReport>>> mListener) {
        // With identity 120 and increment type 1, the key is "120_1". A request with a different
        // identity or type gets its own key and its own network call.
        final String key = model.getIdentity()+ "_" + model.getIncrement_type();
        addCallBackListener(key, mListener);
        // The size is checked after this listener has been added, so the first caller sees 1 and
        // sends the request. A later caller with the same key sees 2 or more and returns, and
        // waits for callBackReportIncrementWithKey.
        if(fetchCallBackListeners(key).size() > 1) {
            //如果请求超过1个，其他请求等待第一个的结果返回
            return;
        }
        HttpManager.get(model, new HttpCallBack<HttpResponse<ReportIncrementResponse<DBMyReport>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Gives the exception message to every listener waiting on this key and clears the
                // key, so the next call with the same key starts a new request.
                callBackReportIncrementWithKey(key,e.getMessage(),null);
            }

            @Override
            public void onResponse(final HttpResponse<ReportIncrementResponse<DBMyReport>> response) {
                if (response != null && response.isSuccess()) {
                    // After clearInstance has shut the executor down, the response is not applied
                    // and nothing is submitted here.
                    if (!singleThread.isShutdown()) {
                        singleThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                ReportIncrementResponse<DBMyReport> reportIncrementResponse = response.getData();

                                // Updates come first and inserts second in one list, so a single
                                // insertOrReplaceInTx writes both; a row whose key already exists
                                // is replaced.
                                List<DBMyReport> insertAndUpdate = new ArrayList<>();
                                if (reportIncrementResponse.getUpdate().size() > 0) {
                                    insertAndUpdate.addAll(reportIncrementResponse.getUpdate());
                                }

                                if (reportIncrementResponse.getInsert().size() > 0) {
                                    insertAndUpdate.addAll(reportIncrementResponse.getInsert());
                                }

                                //增量同步后，判断是否已阅读的状态是否同步
                                boolean checkSyncAfterPutIn = true;
                                if (insertAndUpdate.size() > 0) {
                                    for (int i = 0; i < insertAndUpdate.size(); i++) {
                                        insertAndUpdate.get(i).setToDB();
                                    }
                                    getReportDBManager().getDaoSession().getDBMyReportDao().insertOrReplaceInTx(insertAndUpdate);
                                    // Only the last entity of the merged list is checked. It is
                                    // loaded back by id and its is_read is compared with the value
                                    // received. If the row is missing or is_read differs,
                                    // checkSyncAfterPutIn becomes false, the identity markers
                                    // below are not advanced, and the next sync asks again from
                                    // the old identity.
                                    DBMyReport lastReportInList = insertAndUpdate.get(insertAndUpdate.size()-1);
                                    DBMyReport reportInDB = getReportDBManager().getDaoSession().getDBMyReportDao().load(lastReportInList.getId());
                                    if (reportInDB != null && lastReportInList.getIs_read().equals(reportInDB.getIs_read())) {

                                    }else  {
                                        checkSyncAfterPutIn = false;
                                    }
                                }

                                List<Long> deleteList = reportIncrementResponse.getDelete();
                                boolean checkDeleteSync = true;
                                if (deleteList.size() > 0) {
                                    // The deletion runs in one transaction, and isDelete then
                                    // counts how many of those ids are still stored. Any id left
                                    // over keeps checkDeleteSync false and blocks the marker
                                    // update, just as a failed read-state check does.
                                    getReportDBManager().getDaoSession().getDBMyReportDao().deleteByKeyInTx(deleteList);
                                    checkDeleteSync = isDelete(reportIncrementResponse.getDelete());
                                }

                                // Markers advance only when both checks passed. With increment
                                // type 0, the overall identity goes to REPORT_LIST_INCREMENT, and
                                // when module_identity is present it also seeds the my/other down
                                // markers. With type 1, the identity goes only to the down marker
                                // that matches module_type; any other module_type stores nothing.
                                if (checkDeleteSync && checkSyncAfterPutIn) {
                                    if (model.getIncrement_type() == 0) {
                                        ReportUtils.putCacheLong("REPORT_LIST_INCREMENT", reportIncrementResponse.getIdentity());
                                        if (response.getData().getModule_identity() != null) {
                                            ReportUtils.putCacheLong("REPORT_MY_LIST_INCREMENT_DOWN", reportIncrementResponse.getModule_identity().getMy_report());
                                            ReportUtils.putCacheLong("REPORT_OTHER_LIST_INCREMENT_DOWN", reportIncrementResponse.getModule_identity().getOther_report());
                                        }
                                    }
                                    if (model.getIncrement_type() == 1) {
                                        if (model.getModule_type().equals("my_report")) {
                                            ReportUtils.putCacheLong("REPORT_MY_LIST_INCREMENT_DOWN", reportIncrementResponse.getIdentity());
                                        } else if (model.getModule_type().equals("other_report")) {
                                            ReportUtils.putCacheLong("REPORT_OTHER_LIST_INCREMENT_DOWN", reportIncrementResponse.getIdentity());
                                        }
                                    }
                                }

                                // This code runs on the executor thread, so the listeners are
                                // called through the main looper. The post happens even when the
                                // markers were not advanced, so callers still see success in that
                                // case.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBackReportIncrementWithKey(key, null, response);
                                    }
                                });

                                // The broadcast happens only for increment type 0 and only when at
                                // least one row was written or deleted. Type 1 syncs and empty
                                // increments send no "onReportIncrementComplete".
                                if (model.getIncrement_type() == 0 && ((insertAndUpdate.size() > 0)|| deleteList.size() > 0)) {
                                    notifyAllOnMainThread("onReportIncrementComplete");
                                }

                            }
                        });
                    }


                } else {
                    // A response that is not successful is passed on with the server's message; a
                    // null response is passed on with a fixed error text. Either way the key is
                    // cleared.
                    callBackReportIncrementWithKey(key, response != null ? response.getMsg() : "请求出错", null);
                }
            }
        });
    }

    /**
     * An empty or null msg selects onSuccess with the response; any other text selects onFail with
     * that text.
     */
    private void callBackReportIncrementWithKey(String key,String msg,HttpResponse<ReportIncrementResponse<DBMyReport>> response) {
        for (Object listen : fetchCallBackListeners(key)) {
            // Entries under the key that are not HttpInterface are skipped.
            if (listen != null && listen instanceof HttpInterface) {
                HttpInterface httpInterface = (HttpInterface) listen;
                if (TextUtils.isEmpty(msg)) {
                    httpInterface.onSuccess(response);
                }else {
                    httpInterface.onFail(msg);
                }
            }
        }

        // The key is removed only after every listener has been called, so none misses the result;
        // the next getMyReportList with this key starts a new network request.
        removeCallBackListener(key);

    }

    //判断增量删除的数据是否被删除完毕
    public boolean isDelete(List<Long> deleteList) {
        boolean isDelete;
        long count = getReportDBManager().getDaoSession().getDBMyReportDao()
                .queryBuilder()
                .where(DBMyReportDao.Properties.Id.in(deleteList))
                .count();
        if (count == 0) {
            isDelete = true;
        } else {
            isDelete = false;
        }
        return isDelete;
    }

    /**
     * A single worker runs the database tasks one at a time, in the order they were submitted, so
     * a query submitted after a sync's write task sees the rows that task wrote. Being an instance
     * field, it exists before any method runs, even though it is declared here. clearInstance
     * shuts it down.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();

    /**
     * A server-side search that does not touch the local database; on success the whole response
     * is passed through, otherwise its message is.
     */
    public void getMyReportBySearch(final MyReportListBySearchRequestModel model, final HttpInterface<HttpResponse<MyReportListBySearchResponseModel>> httpInterface) {

        HttpManager.get(model, new HttpCallBack<HttpResponse<MyReportListBySearchResponseModel>>() {
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());

            }

            @Override
            public void onResponse(HttpResponse<MyReportListBySearchResponseModel> response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(response);
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * get reportDetail
     */
    public void getReportDetail(final int reportId, final HttpInterface<HttpResponse<DBMyReport>> mListener) {

        GetReportDetailRequestModel model = new GetReportDetailRequestModel();
        model.setId(reportId);

        HttpManager.get(model, new HttpCallBack<HttpResponse<DBMyReport>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(final HttpResponse<DBMyReport> response) {
                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The int id is widened to the long key through a string. When the report
                        // has not been synced locally, load returns null, nothing is written, and
                        // no "onReportRead" is sent.
                        DBMyReport localReport = getReportDBManager().getDaoSession().getDBMyReportDao().load(Long.parseLong(""+reportId));

                        if (localReport != null) {
                            localReport.setIs_read(1);
                            getReportDBManager().getDaoSession().getDBMyReportDao().update(localReport);
                            // Sent only after the update has been written, so anything that
                            // reloads in response sees is_read as 1.
                            notifyAllOnMainThread("onReportRead");
                        }
                    }
                });

                if (mListener != null) {
                    if (response.isSuccess()) {
                        mListener.onSuccess(response);
                    } else {
                        mListener.onFail(response.getMsg());
                    }
                }
            }
        });
    }


    /**
     * get report sent to  which users
     */
    public void getReportSentUser(long requestId, final HttpInterface<HttpResponse<List<UserItem>>> mListener) {
        GetReportSentUserRequestModel model = new GetReportSentUserRequestModel();
        model.setId(requestId);
        HttpManager.get(model, new HttpCallBack<HttpResponse<List<UserItem>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<List<UserItem>> response) {
                if (mListener != null) {
                    if (response.getCode() == 0) {
                        mListener.onSuccess(response);

                    } else {
                        mListener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the recipient change through postString and forwards success or the server message to
     * the optional listener.
     */
    public void postReportSentUser(PostReportSentUserRequestModel model, final HttpInterface<HttpResponse<Object>> mListener) {
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (mListener != null) {
                    if (response.isSuccess()) {
                        mListener.onSuccess(response);
                    } else {
                        mListener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The arr text is sent unchanged as report_ids, and the returned list is turned into a map
     * keyed by each entry's id. If an id appears twice, the later entry wins; an empty list gives
     * an empty map.
     */
    public void getLogSum(String arr, final HttpInterface<Map<Long,LogSumResponModel>> httpInterface) {

        LogSumRequestModel request = new LogSumRequestModel();
        request.setReport_ids(arr);
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<LogSumResponModel>>>() {
            @Override
            public void onError(Call call, Exception e) {
                httpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<LogSumResponModel>> response) {
                if (response.isSuccess()) {
                    Map<Long,LogSumResponModel> map = new HashMap<>();
                    LogSumResponModel model;
                    for (int i = 0; i < response.getData().size(); i++) {
                        model = response.getData().get(i);
                        map.put(model.getId(), model);
                    }
                    httpInterface.onSuccess(map);
                }else {
                    httpInterface.onFail(response.getMsg());
                }

            }
        });
    }

    // 我的表单列表
    public void getReportAllTypeList(final HttpInterface<HttpResponse<List<MyReportAllTypeBean>>> mlistener) {
        HttpManager.get(new UserFormListRequestModel(), new HttpCallBack<HttpResponse<List<MyReportAllTypeBean>>>() {
            @Override
            public void onError(Call call, Exception e) {
                mlistener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<List<MyReportAllTypeBean>> response) {
                if (response.isSuccess()) {
                    if (mlistener != null) {

                        mlistener.onSuccess(response);
                    }
                } else {
                    if (mlistener != null) {
                        mlistener.onFail(response.getMsg());
                    }

                }
            }
        });
    }

    /**
     * Creates a report. On a network error it shows a toast and passes the same text to the
     * listener. The try only covers exceptions thrown while postString itself runs; those are
     * printed and no listener is told.
     */
    public void createReport(WorkReportCreateRequestModel model, final HttpInterface<HttpResponse<WorkReportCreateResponse>> mlistener) {
        try {
            HttpManager.postString(model, new HttpCallBack<HttpResponse<WorkReportCreateResponse>>() {
                @Override
                public void onError(Call call, Exception e) {
                    // An error without an exception object falls back to a fixed message, so the
                    // toast and onFail always receive text.
                    String msg = e == null ? "请求出错" : e.getMessage();
                    ToastUtils.show(msg);
                    if (mlistener != null) {
                        mlistener.onFail(msg);
                    }

                }

                @Override
                public void onResponse(HttpResponse<WorkReportCreateResponse> response) {

                    if (response.isSuccess()) {
                        if (mlistener != null) {
                            mlistener.onSuccess(response);

                        }
                        // Runs after the listener's onSuccess and regardless of whether a listener
                        // was given.
                        ReportBadgeManager.getInstance().requestReportList();
                    } else {
                        mlistener.onFail(response.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取点赞信息
    public void getLikeInfo(final int id, final HttpInterface<HttpResponse<List<CommentLikeBean>>> mlistener) {
        WoreGetLikeRequestModel request = new WoreGetLikeRequestModel();
        request.setReport_id(id);

        HttpManager.get(request, new HttpCallBack<HttpResponse<List<CommentLikeBean>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mlistener != null) {
                    mlistener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<List<CommentLikeBean>> response) {

                if (response.isSuccess()) {
                    if (mlistener != null) {
                        mlistener.onSuccess(response);
                    }

                } else {
                    if (mlistener != null) {
                        mlistener.onFail(response.getMsg());
                    }
                }
            }
        });

    }


    /**
     * 请求评论
     */

    public void getCommentList(final long reportid, long identity, final HttpInterface<HttpResponse<IncrementResponse<DBWorkDetailComment>>> mListener) {
        WorkDetailGetCommentRequestModel model = new WorkDetailGetCommentRequestModel();

        model.setIdentity(identity);
        model.setId(reportid);
        HttpManager.get(model, new HttpCallBack<HttpResponse<IncrementResponse<DBWorkDetailComment>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(final HttpResponse<IncrementResponse<DBWorkDetailComment>> response) {
                //reponse返回的是增量的数据
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null) {
                        // The database work runs on singleThread, so comment writes do not
                        // interleave with the local comment queries in getCommenList.
                        singleThread.submit(new Runnable() {
                            @Override
                            public void run() {

                                IncrementResponse<DBWorkDetailComment> data = response.getData();
                                List<DBWorkDetailComment> inserAndDelete = new ArrayList<DBWorkDetailComment>();

                                if (data.getInsert().size() > 0) {
                                    inserAndDelete.addAll(data.getInsert());
                                }

                                if (data.getUpdate().size() > 0) {
                                    inserAndDelete.addAll(data.getUpdate());
                                }

                                // parent_id is set locally from reportid because getCommenList and
                                // getCommenListCount select comments by Parent_id.
                                for (int i = 0; i < inserAndDelete.size(); i++) {
                                    inserAndDelete.get(i).setParent_id(reportid);
                                }
                                // Runs even when the merged list is empty, in which case nothing
                                // is written.
                                getReportDBManager().getDaoSession().getDBWorkDetailCommentDao().insertOrReplaceInTx(inserAndDelete);


                                if (data.getDelete().size() > 0) {
                                    // Deleted ids come back as strings and are parsed into Long
                                    // keys; for example, "42" becomes 42L. A value that is not
                                    // numeric throws NumberFormatException, which ends the task
                                    // before the marker, the broadcast and the listener call.
                                    List arr = response.getData().getDelete();
                                    List<Long> deleteArr = new ArrayList<>();
                                    for (int i = 0; i < arr.size(); i++) {
                                        deleteArr.add(Long.parseLong((String) arr.get(i)));
                                    }
                                    getReportDBManager().getDaoSession().getDBWorkDetailCommentDao().deleteByKeyInTx(deleteArr);
                                }

                                // The marker is stored per report; for report 7 the key is
                                // "REPORT_COMMENT_LIST_INCREMENT7". Unlike the report-list sync,
                                // it is saved without checking the local result.
                                ReportUtils.putCacheLong("REPORT_COMMENT_LIST_INCREMENT" + reportid, response.getData().getMaxIdentity());

                                notifyAllOnMainThread("onReportCommentIncrementComplete");
                                if (mListener != null) {
                                    // A Handler on the main looper, built with
                                    // MainThreadResultCallback holding the listener and the
                                    // response, receives message 0, so the callback runs on the
                                    // main thread.
                                    Handler handler = new Handler(Looper.getMainLooper(), new MainThreadResultCallback(mListener, response));
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                } else {
                    // The failure path does not go through the executor; the listener is called on
                    // the HTTP callback's own thread.
                    if (mListener != null) {
                        mListener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    // 新增评论
    public void addComment(final long reportId, long toCommentId, String content, final HttpInterface<WorkReportDetailAddCommentResoponse> mListener) {
        ReportCommentRequestModel model = new ReportCommentRequestModel();
        model.setTo_comment_id(toCommentId);
        model.setReport_id(reportId);
        model.setContent(content);
        try {
            HttpManager.postString(model, new HttpCallBack<HttpResponse<WorkReportDetailAddCommentResoponse>>() {
                @Override
                public void onError(Call call, Exception e) {
                    if (mListener != null) {
                        mListener.onFail(e.getMessage());
                    }
                }

                @Override
                public void onResponse(HttpResponse<WorkReportDetailAddCommentResoponse> response) {

                    if (response.isSuccess()) {
                        if (mListener != null) {
                            mListener.onSuccess(response.getData());

                            ReportBadgeManager.getInstance().requestReportList();
                            ReportBadgeManager.getInstance().requestCommentList(reportId);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFail(response.getMsg());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 点赞
    public void addLike(int  id, final HttpInterface<WorkReportDetailAddCommentResoponse> mListener) {
        WorkReportAddLikeRequestModel model = new WorkReportAddLikeRequestModel();
        model.setId(id);
        try {
            HttpManager.postString(model, new HttpCallBack<HttpResponse<WorkReportDetailAddCommentResoponse>>() {
                @Override
                public void onError(Call call, Exception e) {
                    if (mListener != null) {
                        mListener.onFail(e.getMessage());
                    }
                }
                @Override
                public void onResponse(HttpResponse<WorkReportDetailAddCommentResoponse> response) {
                    if (response.isSuccess()) {
                        if (mListener != null) {
                            mListener.onSuccess(response.getData());
                            ReportBadgeManager.getInstance().requestReportList();
                        }
                    } else {
                        mListener.onFail(response.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求已读详情
     */
    public void getReadList(int reportId, final HttpInterface<HttpResponse<CommentReadBean>> mlistener) {
        WorkReportGetReadListRequest request = new WorkReportGetReadListRequest();
        request.setReport_id(reportId);

        HttpManager.get(request, new HttpCallBack<HttpResponse<CommentReadBean>>() {
            @Override
            public void onError(Call call, Exception e) {
                mlistener.onFail(e.toString());
            }

            @Override
            public void onResponse(HttpResponse<CommentReadBean> response) {
                if (response.isSuccess()) {
                    if (mlistener != null) {
                        mlistener.onSuccess(response);
                    }

                } else {
                    if (mlistener != null) {
                        mlistener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 发送提醒
     */
    public void addRemind(ReportAddRemindRequest request, final HttpInterface<HttpResponse<WorkReportCreateResponse>> mlistener) {
        try {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<WorkReportCreateResponse>>() {
                @Override
                public void onError(Call call, Exception e) {
                    mlistener.onFail("提醒失败");
                }

                @Override
                public void onResponse(HttpResponse<WorkReportCreateResponse> response) {

                    if (response.isSuccess()) {
                        if (mlistener != null) {
                            mlistener.onSuccess(response);
                        }
                    } else if (mlistener != null) {
                        mlistener.onFail(response.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a page of local reports on singleThread. A swich of 1 selects the current user's
     * reports, 2 selects other people's, and any other value yields null. A status of -1 skips the
     * status filter, and a type of -1 or 0 skips the type filter. A non-zero minTime returns only
     * reports older than that time.
     */
    public void getDataFromStatusAndType(final boolean isReresh,final int swich, final boolean isWatchNoRead, final int page, final int count, final int status, final int type, final long minTime, final DMListener<List<DBMyReport>> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                List<DBMyReport> dbReports;

                QueryBuilder<DBMyReport> qb =  getReportDBManager().getDaoSession().getDBMyReportDao()
                        .queryBuilder();

                // LOG_SQL is a static greenDAO flag, so setting it here affects every QueryBuilder
                // in the process.
                QueryBuilder.LOG_SQL = true;

                if (minTime != 0) {
                    qb.where(DBMyReportDao.Properties.Report_time.lt(minTime));
                }

                //我的日程页面，全选，我的日程，他人的日程，通过这个区分
                if (swich == 1) {
                    // The current user id is stored as a string and is parsed to a long here; a
                    // value that is not numeric throws inside the task.
                    qb.where(DBMyReportDao.Properties.Uid.eq(Long.parseLong(ReportUtils.getCurrentUserId())));
                }else if (swich == 2) {
                    qb.where(DBMyReportDao.Properties.Is_other.eq(1));
                }

                //增加筛选条件：type和status
                if (status != -1) {
                    qb.where(DBMyReportDao.Properties.Status.eq(status));
                }
                if (type != -1 && type != 0) {
                    qb.where(DBMyReportDao.Properties.Type.eq(type));
                }

                //排序，分页,我的日程跟他人的日程，有不一样的地方（都有分页，不一样的是，其他人日程有已读，未读的过滤）
                if (swich == 1) {
                    //当status和type都为 "全部" （对应初始值） 并且没有下拉刷新操作时只取当前页，否则从头取到当前页

                    if (status != -1 || type != -1 || isReresh == true) {
                        // When a filter is set or isReresh is true, results run from the start up
                        // to the end of the current page. For example, count 10 and page 2 give
                        // offset 0 and limit 30. Since type 0 is not -1, it also selects this mode
                        // even though it adds no type filter. Own reports are further limited to a
                        // report_time no later than the normalized current time.
                        dbReports = qb.where(DBMyReportDao.Properties.Report_time.le(DateUtils.normalizeTime(new Date().getTime()))).orderDesc(DBMyReportDao.Properties.Report_time)
                                .offset(0)
                                .limit(count * (page+1))
                                .list();
                    }else {

                        // With no filter and no refresh, only the one page is returned: count 10
                        // and page 2 give offset 20 and limit 10.
                        dbReports = qb.where(DBMyReportDao.Properties.Report_time.le(DateUtils.normalizeTime(new Date().getTime()))).orderDesc(DBMyReportDao.Properties.Report_time).offset(count*page).limit(count).list();
                    }


                }else if (swich == 2) {//他人日程页面
                    //已读未读的过滤
                    if (isWatchNoRead == true) {
                        // With isWatchNoRead, only unread reports are kept. Otherwise a positive
                        // cached REPORT_OTHER_LIST_INCREMENT_DB value keeps only reports at or
                        // after that time, and a cached value of 0 or less adds no limit.
                        qb.where(DBMyReportDao.Properties.Is_read.eq(0));
                    }else {
                        if (ReportUtils.getCacheLong("REPORT_OTHER_LIST_INCREMENT_DB") > 0) {
                            qb.where(DBMyReportDao.Properties.Report_time.ge(ReportUtils.getCacheLong("REPORT_OTHER_LIST_INCREMENT_DB")));
                        }
                    }

                    // Uses the same cumulative-versus-single-page rule as the own-report branch,
                    // but without the upper bound on report_time.
                    if (status != -1 || type != -1 || isReresh == true) {
                        dbReports = qb.orderDesc(DBMyReportDao.Properties.Report_time)
                                .offset(0)
                                .limit(count * (page+1))
                                .list();
                    }else {
                        dbReports = qb.orderDesc(DBMyReportDao.Properties.Report_time).offset(count*page).limit(count).list();
                    }

                }else {
                    // For an unknown swich value, the listener still receives a callback, with
                    // null.
                    dbReports = null;
                }

                //返回主线程回调通知刷新界面
                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, dbReports);

            }
        });

    }

    /**
     * Counts reports from other people that are unread and whose status is not 3, and delivers the
     * long count as an Integer on the main looper.
     */
    public void getUnReadReportCount(final DMListener<Integer> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                final long count = getReportDBManager().getDaoSession().getDBMyReportDao()
                        .queryBuilder()
                        .where(DBMyReportDao.Properties.Is_other.eq(1),DBMyReportDao.Properties.Status.notEq(3),DBMyReportDao.Properties.Is_read.eq(0)).count();
                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, Integer.parseInt(count+""));
            }
        });
    }


    /**
     * Counts the current user's status-3 reports whose report_time has already passed while
     * writeup_end_time is still ahead of the normalized current time. For example, a report due at
     * 9:00 with a write-up end two days later is counted at any moment between those two times.
     */
    public void getPenddingReportListCount(final DMListener<Integer> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                long count = getReportDBManager().getDaoSession().getDBMyReportDao()
                        .queryBuilder()
                        .where(DBMyReportDao.Properties.Uid.eq(Long.parseLong(ReportUtils.getCurrentUserId())),DBMyReportDao.Properties.Status.eq(3),
                                DBMyReportDao.Properties.Writeup_end_time.gt(DateUtils.normalizeTime(new Date().getTime())),
                                DBMyReportDao.Properties.Report_time.lt(DateUtils.normalizeTime(new Date().getTime()))).count();
                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, Integer.parseInt(count+""));
            }
        });
    }

    /**
     * Uses the same four conditions as the async count, but runs on the caller's thread rather
     * than on singleThread. getPenddingReportList and getLastReportDescribe use the same
     * conditions, so a change to one needs the same change in all.
     */
    public long getPenddingReportListCountSync() {
        return getReportDBManager().getDaoSession().getDBMyReportDao()
                .queryBuilder()
                .where(DBMyReportDao.Properties.Uid.eq(Long.parseLong(ReportUtils.getCurrentUserId())),DBMyReportDao.Properties.Status.eq(3),
                        DBMyReportDao.Properties.Writeup_end_time.gt(DateUtils.normalizeTime(new Date().getTime())),
                        DBMyReportDao.Properties.Report_time.lt(DateUtils.normalizeTime(new Date().getTime()))).count();
    }

    /**
     * Returns the same pending reports as full rows, newest report_time first, on the main looper.
     */
    public void getPenddingReportList(final DMListener<List<DBMyReport>> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBMyReport> queryBuilder = getReportDBManager().getDaoSession().getDBMyReportDao()
                        .queryBuilder();
                queryBuilder.where(DBMyReportDao.Properties.Uid.eq(Long.parseLong(ReportUtils.getCurrentUserId())),DBMyReportDao.Properties.Status.eq(3),
                                DBMyReportDao.Properties.Writeup_end_time.gt(DateUtils.normalizeTime(new Date().getTime())),
                                DBMyReportDao.Properties.Report_time.lt(DateUtils.normalizeTime(new Date().getTime())));

                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, queryBuilder.orderDesc(DBMyReportDao.Properties.Report_time).list());
            }
        });
    }

    /**
     * Builds a one-line summary of the newest pending report on the caller's thread: time text,
     * then "的", then the report kind, then a status word. A type of 1 uses formatDate, a type of 2
     * uses formatRelativeDate, and any other type is treated as monthly. With no pending report,
     * all three parts are empty and only "的" is returned.
     */
    public String getLastReportDescribe() {
        QueryBuilder<DBMyReport> queryBuilder = getReportDBManager().getDaoSession().getDBMyReportDao()
                .queryBuilder();
        queryBuilder.where(DBMyReportDao.Properties.Uid.eq(Long.parseLong(ReportUtils.getCurrentUserId())),DBMyReportDao.Properties.Status.eq(3),
                DBMyReportDao.Properties.Writeup_end_time.gt(DateUtils.normalizeTime(new Date().getTime())),
                DBMyReportDao.Properties.Report_time.lt(DateUtils.normalizeTime(new Date().getTime())));

        List<DBMyReport> list = queryBuilder.orderDesc(DBMyReportDao.Properties.Report_time).list();
        String desc = "";
        String status = "";
        String timeDesc="";
        if(list != null && list.size() > 0) {
            DBMyReport myReport = list.get(0);
            myReport.getStatus();

            int reportType = myReport.getType();
            long currentMillis = DateUtils.normalizeTime(new Date().getTime());

            if(reportType == 1){
                desc = "日报";
                timeDesc = NetworkUtils2.formatDate(myReport.getReport_time());
            } else if(reportType == 2){
                desc = "周报";
                timeDesc = CommonUtils.formatRelativeDate(myReport.getReport_time());
            } else {
                desc = "月报";
                timeDesc = CommonUtils.formatMonthIfDifferent(myReport.getReport_time());
            }


            // Both comparisons are strict: "未提交" is chosen only while now lies strictly between
            // report_time and normal_end_time. Exactly at normal_end_time, or later, "未补写" is
            // chosen.
            if(currentMillis > myReport.getReport_time() && currentMillis < myReport.getNormal_end_time()){
                status = "未提交";
            } else {
                status = "未补写";
            }

        }

        return timeDesc + "的" + desc + status;
    }

    /**
     * Loads one report by id on singleThread; if there is no such row, the listener receives null.
     */
    public void getInfo(long reportId, final DMListener<DBMyReport> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                DBMyReport info = getReportDBManager().getDaoSession().getDBMyReportDao()
                        .load(reportId);
                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, info);
            }
        });
    }

    /**
     * Returns up to counts comments of one report, highest id first. A positive insert_time pages
     * back to comments inserted before that time. The condition is added after limit and order are
     * set, but the builder ANDs all its conditions into one query, so that order does not matter.
     */
    public void getCommenList(long workReportId, long insert_time, int counts, final DMListener<List<DBWorkDetailComment>> dmListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder queryBuilder = getReportDBManager().getDaoSession().getDBWorkDetailCommentDao()
                .queryBuilder()
                .where(DBWorkDetailCommentDao.Properties.Parent_id.eq(workReportId))
                .limit(counts)
                .orderDesc(DBWorkDetailCommentDao.Properties.Id);
                if(insert_time > 0){
                    queryBuilder.where(DBWorkDetailCommentDao.Properties.Insert_time.lt(insert_time));
                }
                List list = queryBuilder.list();
                ApiPrefixProvider.postResult(Looper.getMainLooper(), dmListener, list);
            }
        });
    }

    /**
     * Counts all local comments of a report on the caller's thread, with no paging.
     */
    public long getCommenListCount(long workReportId) {
        return getReportDBManager().getDaoSession().getDBWorkDetailCommentDao()
                .queryBuilder()
                .where(DBWorkDetailCommentDao.Properties.Parent_id.eq(workReportId))
                .count();
    }

    /**
     * Loads a single comment by id on the caller's thread; if there is no such row, it returns
     * null.
     */
    public DBWorkDetailComment getComment(long workCommentId) {
        return getReportDBManager().getDaoSession().getDBWorkDetailCommentDao()
                .load(workCommentId);
    }

    /**
     * shutdown lets the tasks already queued finish. awaitTermination with Long.MAX_VALUE seconds
     * then blocks the caller until they have run, and only after that is the database closed. An
     * interrupt prints the stack trace and still goes on to close the database and clear the
     * instance.
     */
    public static void clearInstance() {
        if (null !=_instance) {
            _instance.singleThread.shutdown();
            try {
                // shutdownNow is reached only if the wait returns false before the queue drains.
                if(!_instance.singleThread.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS)) {
                    _instance.singleThread.shutdownNow();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // getReportDBManager creates and opens a connection when none exists yet, so it is
            // called here just to get the manager that close is then called on.
            _instance.getReportDBManager().close();

        }
        // Cleared even when no instance existed, so the next getInstance builds a new manager with
        // a running executor.
        _instance = null;
    }

}
