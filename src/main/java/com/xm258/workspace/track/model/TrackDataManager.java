/*
 * Sends the track requests for navigation, behavior and outwork data, and reads the last chosen
 * users back from local storage. Every request is built by initTrackRequest from an id string, a
 * date and a module key, then sent with HttpManager.get. The reply is unwrapped before it reaches
 * the caller's callback, and a null callback drops it. One shared instance is created lazily and
 * can be dropped with clearInstance.
 */
package com.xm258.workspace.track.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.SPUtils;
import com.xm258.mail2.utils.DateUtil;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.workspace.track.model.http.request.TrackOrbitRequest;
import com.xm258.workspace.track.model.http.response.MultiTrackModel;
import com.xm258.workspace.track.model.http.response.SingleTrackOutModel;
import com.xm258.workspace.track.model.http.response.TrackBehaviorModel;
import com.xm258.workspace.track.model.http.response.TrackCatalogModel;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Process-wide holder for the track HTTP requests. Each getter unwraps HttpResponse and reports a
 * failed or empty response through onError with a null Call.
 */
public class TrackDataManager extends BaseManager {

    /**
     * Used both as the preferences file name and as the suffix of each per-user key.
     */
    public static final String SP_TRACK_TAG = "SP_TRACK_TAG";
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile TrackDataManager trackDataManager;

    private TrackDataManager() {
    }

    /**
     * The null check outside the lock keeps later calls lock-free, and the one inside stops two
     * threads that both saw null from making two instances.
     */
    public static TrackDataManager getInstance() {
        if (trackDataManager == null) {
            synchronized (TrackDataManager.class) {
                if (trackDataManager == null) {
                    trackDataManager = new TrackDataManager();
                }
            }
        }
        return trackDataManager;
    }

    /**
     * Shared by all requests: the date is formatted in DateUtil's year-month-day style, and the
     * module key selects the kind of track data the server returns.
     */
    private TrackOrbitRequest initTrackRequest(String ids, Date date, TrackOrbitRequest.TrackModule module) {
        TrackOrbitRequest request = new TrackOrbitRequest();
        request.setIds(ids);
        request.setTimeValue(DateUtil.DateToString(date, DateUtil.DateStyle.YYYYMMDD));
        request.setModule(module.getKey());
        return request;
    }

    /**
     * Asks for the list of track types for one user on one day.
     */
    public void getTrackCatalogFromHttp(long id, Date date, HttpCallBack<TrackCatalogModel> callBack) {
        HttpManager.get(initTrackRequest(String.valueOf(id), date, TrackOrbitRequest.TrackModule.NAVIGATION), new HttpCallBack<HttpResponse<TrackCatalogModel>>() {

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures keep their Call, unlike empty replies, which pass a null
                // Call.
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<TrackCatalogModel> response) {
                if (callBack != null) {
                    // A reply that reports success but carries no data is treated as an error, so
                    // onResponse never gets null here.
                    if (response.isSuccess() && response.getData() != null) {
                        callBack.onResponse(response.getData());
                    } else {
                        callBack.onError(null, new Exception(response.getMsg()));
                    }

                }
            }
        });
    }

    /**
     * Same flow as the catalog request, but for the behavior module.
     */
    public void getBehaviorTrackDataFromHttp(long id, Date date, HttpCallBack<TrackBehaviorModel> callBack) {
        HttpManager.get(initTrackRequest(String.valueOf(id), date, TrackOrbitRequest.TrackModule.BEHAVIOR), new HttpCallBack<HttpResponse<TrackBehaviorModel>>() {

            @Override
            public void onError(Call call, Exception e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<TrackBehaviorModel> response) {
                if (callBack != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        callBack.onResponse(response.getData());
                    } else {
                        callBack.onError(null, new Exception(response.getMsg()));
                    }

                }
            }
        });
    }

    /**
     * Requests outwork data for a single user; the id is sent as a one-element id string.
     */
    public void getOutTrackDataFromHttp(long id, Date date, HttpCallBack<SingleTrackOutModel> callBack) {
        HttpManager.get(initTrackRequest(String.valueOf(id), date, TrackOrbitRequest.TrackModule.OUTWORK), new HttpCallBack<HttpResponse<SingleTrackOutModel>>() {

            @Override
            public void onError(Call call, Exception e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<SingleTrackOutModel> response) {
                if (callBack != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        callBack.onResponse(response.getData());
                    } else {
                        callBack.onError(null, new Exception(response.getMsg()));
                    }

                }
            }
        });
    }

    /**
     * Takes an id string the caller has already joined, so several users can go in one request,
     * for example "12,34".
     */
    public void getOutTrackDatasFromHttp(String id, Date date, HttpCallBack<MultiTrackModel> callBack) {
        TrackOrbitRequest request = initTrackRequest(id, date, TrackOrbitRequest.TrackModule.OUTWORK);
        // The newapi flag is set only on this request, which is why its reply is read as a
        // MultiTrackModel with one entry per user.
        request.setNewapi(String.valueOf(1));
        HttpManager.get(request, new HttpCallBack<HttpResponse<MultiTrackModel>>() {

            @Override
            public void onError(Call call, Exception e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<MultiTrackModel> response) {
                if (callBack != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        callBack.onResponse(response.getData());
                    } else {
                        callBack.onError(null, new Exception(response.getMsg()));
                    }

                }
            }
        });
    }

    /**
     * 清除单例
     */
    public static void clearInstance() {
        // Only the reference is cleared; requests already sent still deliver to their callbacks,
        // and the next getInstance builds a new instance.
        if (trackDataManager != null) {
            trackDataManager = null;
        }
    }


    /**
     * 获取缓存中上次选中的人员数据
     */
    public List<UserItem> getLastSeletedUserData(String uid) {
        SPUtils spUtils = new SPUtils(SP_TRACK_TAG);
        // Entries are keyed by uid plus the tag, so uid "7" is stored under "7SP_TRACK_TAG".
        String cacheData = spUtils.getString(uid + SP_TRACK_TAG);
        List<UserItem> items = null;
        // A missing or empty entry skips parsing, and the method returns null rather than an empty
        // list.
        if (!TextUtils.isEmpty(cacheData)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds UserItem objects
            // instead of maps.
            items = gson.fromJson(cacheData, new TypeToken<List<UserItem>>() {
            }.getType());
        }

        return items;
    }

}
