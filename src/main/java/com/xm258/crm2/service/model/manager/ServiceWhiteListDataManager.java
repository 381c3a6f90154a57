/*
 * Singleton for the service whitelist. Rule sync and rule reads are handed to WhiteListManager,
 * while listing, searching and moving customers in or out are server calls made here. Each network
 * method sends nothing when its callback is null; otherwise it reports success with the response
 * data or a fixed value, and failure with the server or exception message. Moves in and out also
 * broadcast onCustomerChangeSuccess to observers after the callback.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.request.WhiteListGetRequest;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceWhiteCustomerMoveInRequest;
import com.xm258.crm2.service.model.http.request.ServiceWhiteCustomerMoveOutRequest;
import com.xm258.crm2.service.model.http.request.ServiceWhiteListGetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 服务白名单模块网络请求接口的管理
 */
public class ServiceWhiteListDataManager extends BaseSaleDataManager{

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    private static volatile ServiceWhiteListDataManager instance = null;

    private ServiceWhiteListDataManager(){

    }

    /**
     * Double-checked locking on this class: the unlocked test keeps later calls lock-free, and the
     * locked test prevents a second instance.
     */
    public static ServiceWhiteListDataManager getInstance() {
        if (instance == null) {
            synchronized (ServiceWhiteListDataManager.class) {
                if (instance == null) {
                    instance = new ServiceWhiteListDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager, then clears the reference for the next
     * getInstance.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * 获取白名单增量规则
     */
    public void getWhiteListRuleIncrement(){
        // The sync is carried out entirely by WhiteListManager; this manager only forwards the
        // call.
        WhiteListManager.getInstance().syncWhiteListIncrement();
    }

    /**
     * 获取白名单的规则
     */
    public DBRuleWhiteList getWhiteListRules(){
        // Returns whatever WhiteListManager holds, read on the calling thread.
        return WhiteListManager.getInstance().getWhiteListRule();
    }


    /**
     * 获取白名单列表
     */
    public void getWhiteListList(WhiteListGetRequest request, DataCallback<CommonListBean<WhiteListBiz>> callBack){
        // Without a callback no request is sent. With one, a success passes the page data and any
        // failure passes its message.
        if(callBack != null){
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<WhiteListBiz>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<WhiteListBiz>> base) {

                    if(base.isSuccess()){
                        callBack.onSuccess(base.getData());
                    }
                    else {
                        callBack.onFail(base.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }

    }


    /**
     * 客户转入白名单
     * @param customer_ids 客户ID
     * @param comment 转入原因
     */
    public void CustomerMoveInWhiteList(ArrayList customer_ids, String comment, DataCallback callBack){
        // The ids and comment are copied into the request unchanged. A success calls onSuccess
        // with an empty string rather than response data.
        if(callBack != null){
            ServiceWhiteCustomerMoveInRequest request = new ServiceWhiteCustomerMoveInRequest();
            request.customer_ids = customer_ids;
            request.comment = comment;
            HttpManager.postString(request, new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse base) {
                    // Observers receive onCustomerChangeSuccess only after the caller's onSuccess
                    // has run. A failure triggers no broadcast.
                    if(base.isSuccessWithDataNull()){
                        callBack.onSuccess("");
                        notifyAllObservers("onCustomerChangeSuccess");
                    }else {
                        callBack.onFail(base.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }

    }

    /**
     * 批量移出白名单
     * @param customer_ids 客户列表id
     * @param comment 移出原因
     * @param callBack 回调
     */
    public void CustomerMoveOutWhiteList(List<Long> customer_ids , String comment , DataCallback callBack){
        if(callBack != null){
            ServiceWhiteCustomerMoveOutRequest request = new ServiceWhiteCustomerMoveOutRequest();
            request.customer_ids = customer_ids;
            request.comment = comment;
            // The move-out is sent through HttpManager.delete with the ids and comment in the
            // request. A success passes true, not a message, to onSuccess, then broadcasts
            // onCustomerChangeSuccess.
            HttpManager.delete(request, new HttpCallBack<HttpResponse>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
                @Override
                public void onResponse(HttpResponse base) {
                    if(base.isSuccessWithDataNull()){
                        callBack.onSuccess(true);
                        notifyAllObservers("onCustomerChangeSuccess");
                    }else {
                        callBack.onFail(base.getMsg());
                    }
                }
            });
        }

    }

    /**
     * 根据关键词搜索并获取白名单列表
     * @param request 请求体
     * @param callBack 回调
     */
    public void fetchWhiteListBySearch(ServiceWhiteListGetRequest request, DataCallback<CommonListBean<WhiteListBiz>> callBack){
        // Same routing as getWhiteListList, but the search request type is
        // ServiceWhiteListGetRequest; a null callback again sends nothing.
        if(callBack != null){
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<WhiteListBiz>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<WhiteListBiz>> base) {
                    if(base.isSuccess()){
                        callBack.onSuccess(base.getData());
                    }else {
                        callBack.onFail(base.getMsg());
                    }

                }
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

}
