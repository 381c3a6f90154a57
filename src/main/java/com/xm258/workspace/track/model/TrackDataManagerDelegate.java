/*
 * Collects the outwork track data for a group of users in two steps. For each uid it looks up the
 * user and then the user's departments, and fills a TrackOutWorkModel keyed by user id. Once every
 * uid has been counted, it sends one multi-user outwork request and attaches each returned track
 * to its user. A sequence number taken at the start of each fetch is checked in every callback, so
 * replies from an older fetch are dropped.
 */
package com.xm258.workspace.track.model;

import android.text.TextUtils;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.track.model.http.response.MultiTrackModel;
import com.xm258.workspace.track.model.http.response.SingleTrackOutModel;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TrackDataManagerDelegate {

    /**
     * 所有的外出轨迹数据集合
     */
    protected Map<Long, TrackOutWorkModel> dataSource = new LinkedHashMap<>();
    /**
     * 外出数据请求执行次数，用来判断是否执行 network
     */
    protected volatile int exeuCount = 0;
    /**
     * Counts fetches; a callback whose captured seq differs from it belongs to an earlier fetch
     * and returns early.
     */
    private volatile int fetchSeq = 0;

    public interface CallBack {
        void completePrepareData(Map<Long, TrackOutWorkModel> data);
        void onfail(Exception e);
    }

    /**
     * 数据管理总体逻辑
     */
    public void fetchData(List<Long> uids, Date now, CallBack callBack) {
        // With no callback nothing is fetched, because no result could be delivered.
        if(callBack == null){
            return;
        }
        // Clearing the data and the counter before taking a new seq keeps a new fetch from mixing
        // with the last one.
        dataSource.clear();
        exeuCount = 0;
        final int seq = ++fetchSeq;
        final StringBuffer users = new StringBuffer();
        for (long uid : uids) {
            // Builds a comma-joined id list with a trailing comma, such as "1,2,"; requestTracks
            // strips the last comma.
            users.append(uid).append(",");
            UserManager.getInstance()
                    .getUserDataManager()
                    .getUserInfo(uid, new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo dbUserInfo) {
                            if (seq != fetchSeq) return;
                            if (dbUserInfo == null) {
                                // A missing user is reported at once but still counted, so the
                                // remaining users can finish the fetch.
                                callBack.onfail(new IllegalArgumentException());
                                exeuCount++;
                                // The request is sent from here only when this miss is the last
                                // uid counted and at least one user was found; if every user is
                                // missing, no request is made.
                                if (exeuCount == uids.size() && !dataSource.isEmpty()) {
                                    requestTracks(seq, users, now, callBack);
                                }
                            } else {
                                TrackOutWorkModel model = new TrackOutWorkModel();
                                model.setUserInfo(dbUserInfo);
                                // The model goes into the map before the department lookup, which
                                // the department callback relies on when it reads the entry back
                                // by id.
                                dataSource.put(dbUserInfo.getId(), model);
                                UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(dbUserInfo.getId(), new DMListener<List<DBDepartment>>() {
                                    @Override
                                    public void onFinish(List<DBDepartment> dataSourcess) {
                                        if (seq != fetchSeq) return;
                                        // The lookup can fail to match and leave the model with no
                                        // departments.
                                        dataSource.get(dbUserInfo.getId()).setDBDepartment(dataSourcess);
                                        exeuCount++;
                                        // Compares against uids.size(), so the request fires once
                                        // every uid has its departments or has failed its lookup.
                                        if (exeuCount == uids.size()) {
                                            requestTracks(seq, users, now, callBack);
                                        }

                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Gets the ids ready and sends the one multi-user request; its replies are checked against seq
     * like the lookups.
     */
    private void requestTracks(final int seq, StringBuffer users, Date now, final CallBack callBack) {
        //加载外出数据
        String usersIds = !TextUtils.isEmpty(users) ? users.toString().substring(0, users.length() - 1) : "";
        TrackDataManager.getInstance()
                .getOutTrackDatasFromHttp(usersIds, now, new HttpCallBack<MultiTrackModel>() {
                    @Override
                    public void onResponse(MultiTrackModel trackOutModel) {
                        if (seq != fetchSeq) return;
                        // A null body or null detail is reported through onfail.
                        if (trackOutModel != null
                                && trackOutModel.getDetail() != null) {
                            for (SingleTrackOutModel model : trackOutModel.getDetail()) {
                                // Tracks for users that are not in the map are skipped.
                                if (dataSource.get(model.userId) != null) {
                                    dataSource.get(model.userId)
                                            .setSingleTrackOutModel(model);
                                }
                            }
                            try {
                                // An exception thrown by the caller's handler is shown as a toast
                                // rather than passed on, so it never reaches onfail.
                                callBack.completePrepareData(dataSource);
                            }catch (Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        } else {
                            callBack.onfail(new IllegalStateException());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The base handler runs before the seq check, so it also runs for stale
                        // replies.
                        super.onError(call, e);
                        if (seq != fetchSeq) return;
                        callBack.onfail(e);
                    }
                });
    }
}
