/*
 * Sends two kinds of server request about a customer's follow-up people: fetching the list and
 * adding to it. Neither reads nor writes the local database, and both hand the server's data
 * straight to the callback. A successful add first notifies observers with onCustomerChangeSuccess
 * and then calls the callback. One shared instance comes from getInstance, and clearInstance
 * closes its database manager and drops it.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.request.CooperatorRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import java.util.List;

import okhttp3.Call;

public class ServiceCooperatorDataManager extends BaseSaleDataManager {

    /**
     * volatile lets a thread that skips the lock see a fully built instance.
     */
    private static volatile ServiceCooperatorDataManager instance;

    public static ServiceCooperatorDataManager getInstance() {
        if (instance == null) {
            synchronized (ServiceCooperatorDataManager.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new ServiceCooperatorDataManager();
                }
            }
        }
        return instance;
    }

    private ServiceCooperatorDataManager() {
    }

    public static void clearInstance() {
        if (instance != null) {
            // The database manager is closed before the reference is dropped, so the next
            // getInstance starts fresh.
            instance.closeDBManager();
        }

        instance = null;
    }

    /**
     * 获取某客户跟进人列表
     *
     * @param request
     * @param callBack
     */
    public void getCooperatorList(CooperatorRequest request, final DataCallback<List<CooperatorBean>> callBack) {
        // The list is passed through unchanged, with nothing stored locally.
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<CooperatorBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<CooperatorBean>> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * 添加业务跟进人
     *
     * @param request
     * @param callBack
     */
    public void insertCooperator(CooperatorRequest request, final DataCallback<Object> callBack) {
        // The reply data is typed as a raw List and handed to the callback as an Object.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<List>>() {
            @Override
            public void onResponse(HttpResponse<List> response) {
                if (response.isSuccess()) {
                    // Observers are told of the customer change before the caller's callback runs,
                    // so views can refresh first.
                    notifyAllObservers("onCustomerChangeSuccess");
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFail(response.getMsg());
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
