/*
 * Singleton that fetches and saves cooperators through the server, reporting each result to a
 * DataCallback. It reads and writes no local table. On a successful save it notifies observers
 * with onCustomerChangeSuccess before the caller's callback runs. release closes the inherited
 * database connection and clears the singleton.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.bean.CooperatorPermissonBean;
import com.xm258.crm2.sale.model.request.CooperatorRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import java.util.List;

import okhttp3.Call;

public class CooperatorDataManager extends BaseSaleDataManager {

    private static volatile CooperatorDataManager instance;


    public static CooperatorDataManager getInstance() {
        if (instance == null) {
            synchronized (CooperatorDataManager.class) {
                if (instance == null) {
                    instance = new CooperatorDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the inherited database connection and drops the singleton, so the next getInstance
     * starts a new manager.
     */
    public static void release() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    private CooperatorDataManager() {

    }


    private long lastSyncTime = 0;
    private CooperatorPermissonBean permission = null;


    /**
     * callback must be non-null, because every path calls it without a check. The server's list is
     * passed through as sent, with nothing cached.
     */
    public void getCooperators(CooperatorRequest request, final DataCallback<List<CooperatorBean>> callback) {
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List<CooperatorBean>>) o);
            }

            public void handleResponse(HttpResponse<List<CooperatorBean>> response) {

                if (!response.isSuccess()) {
                    callback.onFail(response.getMsg());
                    return;
                }

                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }



    /**
     * On success, observers receive onCustomerChangeSuccess before callback.onSuccess runs. A
     * failed save, whether rejected by the server or lost to a transport error, notifies no
     * observers. callback must be non-null.
     */
    public void saveCooperators(CooperatorRequest request, final DataCallback<Object> callback) {
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List>) o);
            }

            public void handleResponse(HttpResponse<List> response) {

                if (!response.isSuccess()) {
                    callback.onFail(response.getMsg());
                    return;
                }
                notifyAllObservers("onCustomerChangeSuccess");
                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }

}
