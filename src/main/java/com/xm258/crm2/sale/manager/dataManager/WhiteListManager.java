/*
 * Syncs the white-list rule to the local database and works with white-listed customers through
 * server requests. The rule sync sends a stored increment cursor, applies inserts, updates and
 * deletes on singleThread, then saves the new cursor through handler. Queries and move requests go
 * straight to the server and report to a DataCallback. Only successful moves in or out notify
 * observers, with "onCustomerChangeSuccess", so other managers can refresh customer data.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.request.RuleWhiteListIncrementRequest;
import com.xm258.crm2.sale.model.request.WhiteCustomerMoveInRequest;
import com.xm258.crm2.sale.model.request.WhiteCustomerMoveOutRequest;
import com.xm258.crm2.sale.model.request.WhiteListGetRequest;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WhiteListManager extends BaseSaleDataManager{

    /**
     * Marked volatile so the unsynchronized null check in getInstance never sees a half-built
     * manager.
     */
    private static volatile WhiteListManager instance;

    private WhiteListManager(){
    }

    /**
     * Uses double-checked locking, so the lock is taken only until the first manager exists.
     */
    public static WhiteListManager getInstance(){
        if(instance == null){
            synchronized (WhiteListManager.class){
                if(instance == null){
                    instance = new WhiteListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database manager before dropping the singleton, so a later getInstance starts
     * with a new manager.
     */
    public static void release(){
        if(instance != null){
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * 同步白名单的规则
     */
    public void syncWhiteListIncrement(){


        // The stored white-list cursor goes into the request, and the response is compared with it
        // below.
        RuleWhiteListIncrementRequest request = new RuleWhiteListIncrementRequest(SaleIncrementStore.getWhiteListRuleIncrement());

        HttpManager.get(request, new HttpCallBack(){

            @Override
            public void onResponse(Object o){
                handleResponse((HttpResponse<IncrementBean<DBRuleWhiteList>>) o);
            }

            public void handleResponse(HttpResponse<IncrementBean<DBRuleWhiteList>> response){
                if(response.isSuccess()){

                    // Writes happen only when the server's max_identity is above the cursor that
                    // was sent. For example, with a sent cursor of 3 and a max_identity of 5, the
                    // changes are applied and 5 is saved; a max_identity of 3 changes nothing.
                    if(response.getData().max_identity > request.identity){
                        // Inserts, updates and deletes are applied in that order on singleThread,
                        // each in its own transaction, and empty lists are skipped.
                        singleThread.submit(() -> {
                            if(!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession().getDBRuleWhiteListDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            if(!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession().getDBRuleWhiteListDao().insertOrReplaceInTx(response.getData().update);
                            }
                            if(!ListUtils.isEmpty(response.getData().delete)) {
                                getDaoSession().getDBRuleWhiteListDao().deleteByKeyInTx(response.getData().delete);
                            }

                            // The cursor moves only after every write has finished, so a failed
                            // write leaves it unchanged for the next sync. No observers are
                            // notified.
                            handler.post(() -> {
                                SaleIncrementStore.setWhiteListRuleIncrement(response.getData().max_identity);
                            });
                        });
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception){
                super.onError(call, exception);
                Logger.e(exception.getMessage());
            }
        });
    }

    /**
     * 查询白名单客户
     * @param request           查询请求
     * @param callback          回调
     */
    public void queryWhiteList(WhiteListGetRequest request, final DataCallback<CommonListBean<WhiteListBiz>> callback){
        // With a null callback no request is sent. Otherwise each outcome, a successful response,
        // a server message or a transport error, reaches exactly one of onSuccess or onFail.
        if(callback != null){
            HttpManager.postString(request, new HttpCallBack(){

                @Override
                public void onResponse(Object o){
                    handleResponse((HttpResponse<CommonListBean<WhiteListBiz>>) o);
                }

                public void handleResponse(HttpResponse<CommonListBean<WhiteListBiz>> response){
                    if(response.isSuccess()){
                        callback.onSuccess(response.getData());
                    }else{
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception exception){
                    super.onError(call, exception);
                    callback.onFail(exception.getMessage());
                }
            });
        }
    }

    /**
     * 查询白名单客户 二代
     * @param request           查询请求
     * @param callback          回调
     */
    public void queryWhiteListSecond(WhiteListGetRequest request, final DataCallback<CommonListBean<WhiteListBiz>> callback){
        // Its body matches queryWhiteList, so the two give the same callback results for the same
        // request; a change to how results are handled has to be made in both.
        if(callback != null){
            HttpManager.postString(request, new HttpCallBack() {
                @Override
                public void onResponse(Object o) {
                    handleResponse((HttpResponse<CommonListBean<WhiteListBiz>>) o);
                }

                public void handleResponse(HttpResponse<CommonListBean<WhiteListBiz>> response){
                    if(response.isSuccess()){
                        callback.onSuccess(response.getData());
                    }else{
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception exception){
                    super.onError(call, exception);
                    callback.onFail(exception.getMessage());
                }
            });
        }
    }

    /**
     * 获取白名单规则
     */
    public DBRuleWhiteList getWhiteListRule(){
        // Reads every stored rule row synchronously on the caller's thread and returns the first,
        // or null when none are stored.
        DBRuleWhiteList known_customer_id = null;
        List<DBRuleWhiteList> known_customer_ids = getDaoSession().getDBRuleWhiteListDao().loadAll();
        if(!ListUtils.isEmpty(known_customer_ids)){
            known_customer_id = known_customer_ids.get(0);
        }
        return known_customer_id;
    }

    /**
     *
     * 移入白名单
     */
    public void moveCustomersIn(ArrayList customer_ids, String comment, final DataCallback callback){
        // With a null callback the move is never sent. A success here requires a successful
        // response with null data.
        if(callback != null){
            WhiteCustomerMoveInRequest moveRequest = new WhiteCustomerMoveInRequest();
            moveRequest.customer_ids = customer_ids;
            moveRequest.comment = comment;
            HttpManager.postString(moveRequest, new HttpCallBack(){

                @Override
                public void onResponse(Object o){
                    handleResponse((HttpResponse) o);
                }

                @Override
                public void onError(Call call, Exception exception){
                    super.onError(call, exception);
                    callback.onFail(exception.getMessage());
                }

                public void handleResponse(HttpResponse response){
                    if(response.isSuccessWithDataNull()){
                        // The callback is told first and observers after, and only on success, so
                        // listeners refresh only when the server accepted the move.
                        callback.onSuccess("");
                        notifyAllObservers("onCustomerChangeSuccess");
                    }else{
                        callback.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Sent as an HTTP DELETE. Success is reported as true rather than the empty string used by
     * moveCustomersIn, and the same observer event follows.
     */
    public void moveCustomersOut(final List<Long> customer_ids, String comment, final DataCallback callback){
        if(callback != null){
            WhiteCustomerMoveOutRequest moveOutRequest = new WhiteCustomerMoveOutRequest();
            moveOutRequest.customer_ids = customer_ids;
            moveOutRequest.comment = comment;
            HttpManager.delete(moveOutRequest, new HttpCallBack(){

                @Override
                public void onResponse(Object o){
                    handleResponse((HttpResponse) o);
                }

                @Override
                public void onError(Call call, Exception exception){
                    super.onError(call, exception);
                    callback.onFail(exception.getMessage());
                }

                public void handleResponse(HttpResponse response){
                    // Like moveCustomersIn, it counts as a success only when the response is
                    // successful and carries null data; any other response goes to onFail with the
                    // server's message.
                    if(response.isSuccessWithDataNull()){
                        callback.onSuccess(true);
                        notifyAllObservers("onCustomerChangeSuccess");
                    }else{
                        callback.onFail(response.getMsg());
                    }
                }

            });
        }
    }
}
