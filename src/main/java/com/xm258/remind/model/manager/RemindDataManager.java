/*
 * Singleton that sends reminder create, list, edit, delete, detail and status requests through
 * HttpManager and reports each result to a per-call callback. Create, edit and delete also
 * broadcast a change through notifyAllObservers, but only after the callback's onSuccess has run.
 * The event uses the RemindInterface name with the module, plus the reminder id for edit and
 * delete. List, detail and status requests notify no observers. Every failure, whether a
 * non-success response or a transport error, goes to the callback's failure method with a message
 * and never reaches observers.
 */
package com.xm258.remind.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.remind.interfaces.RemindInterface;
import com.xm258.remind.model.bean.RemindDetailBean;
import com.xm258.remind.model.bean.RemindListBean;
import com.xm258.remind.model.request.RemindAddRequest;
import com.xm258.remind.model.request.RemindDeleteRequest;
import com.xm258.remind.model.request.RemindDetailRequest;
import com.xm258.remind.model.request.RemindEditRequest;
import com.xm258.remind.model.request.RemindListRequest;
import com.xm258.remind.model.request.RemindStatusRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class RemindDataManager extends BaseManager {
    private static RemindDataManager _instance;

    private RemindDataManager() {}

    public ExecutorService singleThread = Executors.newSingleThreadExecutor();

    /**
     * Double-checked lazy creation. The unsynchronized null test skips the lock once an instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static RemindDataManager getInstance() {
        if (_instance == null) {
            synchronized (RemindDataManager.class) {
                if (_instance == null) {
                    _instance = new RemindDataManager();
                }
            }
        }

        return _instance;
    }

    /**
     * Drops the shared instance, so the next getInstance call builds a new manager, while callers
     * still holding the old reference keep using it.
     */
    public static void clearInstance() {
        _instance = null;
    }

    /**
     * Posts the add request. On a success response the callback receives the whole HttpResponse
     * rather than its data, and observers then get sOnRemindDataAdd with the request's relation
     * module.
     */
    public void addRemind(final RemindAddRequest remindAddRequest, final HttpInterface<HttpResponse> httpInterface) {

        HttpManager.postString(remindAddRequest,
                new HttpCallBack<HttpResponse>() {
                    @Override
                    public void onError(Call httpCall, Exception e) {
                        // Unlike the other error paths, this one does not call super.onError and
                        // reports the raw exception message.
                        httpInterface.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(HttpResponse jsonObject) {
                        if (jsonObject.isSuccess()) {
                            httpInterface.onSuccess(jsonObject);
                            notifyAllObservers(RemindInterface.sOnRemindDataAdd,remindAddRequest.getRelation_module());
                        } else {
                            httpInterface.onFail(jsonObject.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the list filters and page info. On success only the response's data reaches the
     * callback, and no observers are notified.
     */
    public void getRemindList(final RemindListRequest remindListRequest, final HttpInterface<RemindListBean> httpInterface) {

        HttpManager.postString(remindListRequest,
                new HttpCallBack<HttpResponse<RemindListBean>>() {

                    @Override
                    public void onResponse(HttpResponse<RemindListBean> response) {
                        if(response.isSuccess()){
                                httpInterface.onSuccess(response.getData());
                        }else{
                            httpInterface.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call httpCall, Exception e) {
                        super.onError(httpCall, e);
                        httpInterface.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Deletes a single reminder. The id is turned into its decimal string, so 42 becomes "42", and
     * placed in remind_ids. On success the callback gets true, then sOnRemindDataDelete is sent
     * with the module and id, boxed to match onRemindDataDelete(Integer, Long).
     */
    public void delRemind(final long remind_id, final int module, final HttpInterface httpInterface) {
        RemindDeleteRequest request = new RemindDeleteRequest();
        request.setRemind_ids(String.valueOf(remind_id));
        HttpManager.delete(request,
                new HttpCallBack<HttpResponse>() {

                    @Override
                    public void onResponse(HttpResponse response) {
                        if(response.isSuccess()){
                            httpInterface.onSuccess(true);
                            notifyAllObservers(RemindInterface.sOnRemindDataDelete,module,remind_id);
                        }else{
                            httpInterface.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call httpCall, Exception e) {
                        super.onError(httpCall, e);
                        httpInterface.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends the edit by PUT to a path that holds request.remind_id. On success the callback gets
     * true, then sOnRemindDataPut is sent with the request's module and that id.
     */
    public void editRemind(final RemindEditRequest request, final HttpInterface<Boolean> httpInterface) {
        HttpManager.put(request,
                new HttpCallBack<HttpResponse>() {

                    @Override
                    public void onResponse(HttpResponse response) {
                        if(response.isSuccess()){
                            httpInterface.onSuccess(true);
                            notifyAllObservers(RemindInterface.sOnRemindDataPut,request.getRelation_module(),
                                    request.remind_id);
                        }else{
                            httpInterface.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call httpCall, Exception e) {
                        super.onError(httpCall, e);
                        // Failure text comes from errorMessage(e) here and in the detail and
                        // status methods, while add, list and delete pass e.getMessage().
                        httpInterface.onFail(errorMessage(e));
                    }
                });
    }

    /**
     * With a null callback no request is sent at all, since the result would have nowhere to go.
     */
    public void getRemindDetail(Long remind_id, final HttpInterface<RemindDetailBean> httpInterface) {

        if(httpInterface!=null) {

            RemindDetailRequest request = new RemindDetailRequest();
            request.remind_id = remind_id;

            // GET to <host>/<id>; on success the callback receives the RemindDetailBean from the
            // response data.
            HttpManager.get(request,
                    new HttpCallBack<HttpResponse<RemindDetailBean>>() {
                        @Override
                        public void onResponse(HttpResponse<RemindDetailBean> response) {
                            if (response.isSuccess()) {

                                httpInterface.onSuccess(response.getData());
                            } else {
                                httpInterface.onFail(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Call httpCall, Exception e) {
                            super.onError(httpCall, e);
                            httpInterface.onFail(errorMessage(e));
                        }
                    });
        }
    }

    /**
     * Unlike the detail call, the PUT is sent even with a null listener, and each result path
     * checks the listener first, so callers may ignore the outcome. No observers are notified of
     * status changes.
     */
    public void putRemindNotifyStatus(Long remind_id, Integer is_remind, final DMListener<Boolean> listener) {

            RemindStatusRequest request = new RemindStatusRequest();
            request.remind_id = remind_id;
            request.is_remind = is_remind;

            HttpManager.put(request,
                    new HttpCallBack<HttpResponse>() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            if (response.isSuccess()) {
                                if(listener!=null){
                                    listener.onFinish(true);
                                }
                            } else {
                                if(listener!=null) {
                                    listener.onError(response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Call httpCall, Exception e) {
                            super.onError(httpCall, e);
                            if(listener!=null) {
                                listener.onError(errorMessage(e));
                            }
                        }
                    });
    }
}
