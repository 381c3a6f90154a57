/*
 * Singleton that wraps the server calls for the customer-service recycle bin. It covers paged
 * listing and search of recycled customers, contacts and follow-ups, bulk recovery and permanent
 * deletion by id, and an incremental sync of recycle rules into the local database. Each list or
 * search call posts the caller's request and forwards either the response data or the error
 * message to an optional DataCallback. Recovery and deletion join the ids into one string, send
 * it, and on success can broadcast an event to observers of the base manager. The rule sync
 * compares the server's max identity with the stored one, writes rows on singleThread, then saves
 * the new identity through handler.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.bean.IncrementRuleBean;
import com.xm258.crm2.sale.model.bean.RecycleContactBean;
import com.xm258.crm2.sale.model.bean.RecycleCustomerBean;
import com.xm258.crm2.sale.model.bean.RecycleFollowBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleRecycle;
import com.xm258.crm2.sale.model.request.RuleRecycleIncrementRequest;
import com.xm258.crm2.sale.model.request.ServiceRecycleDeleteRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.service.model.http.request.ServiceRecycleDataRequest;
import com.xm258.crm2.service.model.http.request.ServiceRecycleRecoveryRequest;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 客户回收站-接口管理
 */
public class ServiceRecycleDataManager extends BaseSaleDataManager {

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private ServiceRecycleDataManager() {

    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ServiceRecycleDataManager instance = null;

    /**
     * Double-checked locking: the unlocked null test skips the lock on every call after the first.
     * The second test inside the lock stops two racing threads from each creating an instance.
     */
    public static ServiceRecycleDataManager getInstance() {
        if (instance == null) {
            synchronized (ServiceRecycleDataManager.class) {
                if (instance == null) {
                    instance = new ServiceRecycleDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager before dropping the reference, so the next
     * getInstance call creates a new instance.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * 拉取客户列表
     */
    public void getRecycleCustomerDataList(ServiceRecycleDataRequest request, DataCallback<CommonListBean<RecycleCustomerBean>> callBack) {
        // A response whose isSuccess is true passes getData to onSuccess; any other response
        // passes the server message to onFail. With a null callback the result is simply dropped.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<RecycleCustomerBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<RecycleCustomerBean>> base) {
                if (base.isSuccess()) {
                    if(callBack != null){
                        callBack.onSuccess(base.getData());
                    }
                } else {
                    if(callBack != null){
                        callBack.onFail(base.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base handler runs first, then the exception message goes to onFail. Network
                // errors and server-side failures therefore reach the caller through the same
                // method.
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 拉取联系人列表
     */
    public void getRecycleContactDataList(ServiceRecycleDataRequest request, DataCallback<CommonListBean<RecycleContactBean>> callBack) {
        // Same success and failure routing as the customer list, parsed as RecycleContactBean
        // rows.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<RecycleContactBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<RecycleContactBean>> base) {
                if (base.isSuccess()) {
                    if(callBack != null){
                        callBack.onSuccess(base.getData());
                    }
                } else {
                    if(callBack != null){
                        callBack.onFail(base.getMsg());
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 拉取回访列表
     */
    public void getRecycleFollowDataList(ServiceRecycleDataRequest request,DataCallback<CommonListBean<RecycleFollowBean>> callBack) {
        // Same routing again, parsed as RecycleFollowBean rows.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<RecycleFollowBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<RecycleFollowBean>> base) {
                if (base.isSuccess()) {
                    if(callBack != null){
                        callBack.onSuccess(base.getData());
                    }
                }
                else
                {
                    if(callBack != null){
                        callBack.onFail(base.getMsg());
                    }
                }

            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 恢复客户
     */
    public void recoveryData(List<Long> ids,DataCallback<String> callBack){
        // An empty list, as judged by ListUtils.isEmpty, sends nothing and fires no callback, so a
        // caller waiting on it hears neither success nor failure. Otherwise it recovers with
        // observer notification switched on.
        if(!ListUtils.isEmpty(ids))
        {
            recoveryData(ids,true,callBack);
        }

    }

    /**
     * 恢复客户
     */
    public void recoveryData(List<Long> ids,boolean needNotify,DataCallback<String> callBack){
        // needNotify controls only the onRecycleDataRecover broadcast; the callback fires either
        // way. An empty id list again sends no request and calls back nothing.
        if(!ListUtils.isEmpty(ids))
        {
            ServiceRecycleRecoveryRequest request = new ServiceRecycleRecoveryRequest();
            // longArray2String from the base manager joins the id list into the single string
            // field the recovery request carries. For example, ids 3 and 8 go out together in one
            // request.
            request.ids = longArray2String(ids);
            HttpManager.put(request, new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse base) {
                    // Success is judged with isSuccessWithDataNull rather than isSuccess, and
                    // onSuccess receives the server message, not data. The callback runs before
                    // the broadcast, so observers react after the caller has.
                    if (base.isSuccessWithDataNull()) {
                        if(callBack != null){
                            callBack.onSuccess(base.getMsg());
                        }
                        if(needNotify)
                        {
                            notifyAllObservers("onRecycleDataRecover");
                        }
                    }
                    else
                    {
                        if(callBack != null){
                            callBack.onFail(base.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (callBack != null) {
                        callBack.onFail(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 彻底删除客户
     */
    public void deleteData(List<Long> ids, DataCallback<String> callBack) {
        // Always broadcasts on success. Unlike the two-argument recoveryData, it does no
        // empty-list check itself and leaves that to the three-argument form.
        deleteData(ids,true,callBack);
    }



    /**
     * 彻底删除客户
     */
    public void deleteData(List<Long> ids,boolean needNotify, DataCallback<String> callBack) {
        if (!ListUtils.isEmpty(ids)) {
            // The joined id string goes in through the delete request's constructor, whereas the
            // recovery request has it assigned to a field.
            ServiceRecycleDeleteRequest request = new ServiceRecycleDeleteRequest(longArray2String(ids));
            HttpManager.delete(request, new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse base) {
                    // On success the callback runs first, then onRecycleDataDelete is broadcast if
                    // needNotify is set. A failure sends only the message to onFail and broadcasts
                    // nothing.
                    if (base.isSuccessWithDataNull()) {
                        if(callBack != null){
                            callBack.onSuccess(base.getMsg());
                        }
                        if(needNotify){
                            notifyAllObservers("onRecycleDataDelete");
                        }
                    } else {
                        if(callBack != null){
                            callBack.onFail(base.getMsg());
                        }
                    }
                }
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (callBack != null) {
                        callBack.onFail(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     *
     * 根据name搜索客户
     * @param request ServiceRecycleDataRequest
     * @param callBack 回调
     */
    public void fetchCustomerBySearch(ServiceRecycleDataRequest request,
                                      DataCallback<CustomerFilterListBean> callBack) {
        // Same routing as the list calls, but the reply is parsed as CustomerFilterListBean. The
        // search conditions come entirely from the request the caller builds.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CustomerFilterListBean>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
            @Override
            public void onResponse(HttpResponse<CustomerFilterListBean> base) {
                if (base.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess(base.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(base.getMsg());
                    }
                }

            }
        });
    }

    private static final String SEARCH_CONDITION_NAME = "name";

    /**
     * 获取搜索请求体
     * @param page 页码
     * @param scene_id 场景id
     * @param fieldName 字段名
     * @param fieldValue 字段值
     * @return ServiceRecycleDataRequest
     */
    private ServiceRecycleDataRequest getSearchRequest(long page, int scene_id, String fieldName, String fieldValue) {
        // Each search page asks for 20 rows, and the caller's page number goes straight into
        // PageInfoModel.
        PageInfoModel pageInfoModel = new PageInfoModel(20, page);
        List<ConditionFilterModel> filterList = new ArrayList<>();
        // The request filters on this one field only; further conditions would need more
        // ConditionFilterModel entries in this list.
        filterList.add(new ConditionFilterModel(fieldName, fieldValue, 3));
        return new ServiceRecycleDataRequest(scene_id, pageInfoModel, filterList);
    }

    /**
     *
     * 根据name搜索联系人
     * @param request ServiceRecycleDataRequest
     * @param callBack 回调
     */
    public void fetchContactBySearch(ServiceRecycleDataRequest request,
                                      DataCallback<ContactFilterListBean> callBack) {

        // Contact search, with the same routing and the reply parsed as ContactFilterListBean.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ContactFilterListBean>>() {
            @Override
            public void onResponse(HttpResponse<ContactFilterListBean> base) {
                if (base.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess(base.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(base.getMsg());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     *
     * 根据name搜索回访
     * @param request ServiceRecycleDataRequest
     * @param callBack 回调
     */
    public void fetchFollowBySearch(ServiceRecycleDataRequest request,
                                     DataCallback<FollowFilterListBean> callBack) {
        // Follow-up search, with the same routing and the reply parsed as FollowFilterListBean.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<FollowFilterListBean>>() {
            @Override
            public void onResponse(HttpResponse<FollowFilterListBean> base) {
                if (base.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess(base.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(base.getMsg());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * 回收站规则增量拉取
     */
    public void recycleRuleIncrement() {
        // The request carries the recycle-rule identity saved after the previous successful sync.
        RuleRecycleIncrementRequest request = new RuleRecycleIncrementRequest(SaleIncrementStore.getRecycleRuleIncrement());
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementRuleBean<DBRuleRecycle>>>() {

            @Override
            public void onResponse(HttpResponse<IncrementRuleBean<DBRuleRecycle>> base) {
                if (base.isSuccess()) {
                    // Rows are written only when the server's max_identity exceeds the one sent.
                    // For example, stored 40 with max 40 writes nothing, while max 45 upserts the
                    // info rows and then stores 45.
                    if (base.getData().max_identity > request.identity) {
                        // The write runs on singleThread. The new identity is stored through
                        // handler only after insertOrReplaceInTx returns, so if the write throws,
                        // the old identity stays and the next sync asks for the same range again.
                        singleThread.submit(() -> {
                            //插入更新
                            getDaoSession().getDBRuleRecycleDao().insertOrReplaceInTx(base.getData().info);
                            handler.post(() ->
                                SaleIncrementStore.setRecycleRuleIncrement(base.getData().max_identity)
                            );
                        });
                    }
                } else {
                    // Failures are only logged; no caller is notified.
                    Logger.e(base.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e(e.getMessage());
            }
        });
    }

}
