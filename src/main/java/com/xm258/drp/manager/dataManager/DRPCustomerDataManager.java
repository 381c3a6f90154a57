/*
 * Wraps three customer server calls (paged list, detail and delete) and passes their results to
 * caller-supplied callbacks without touching the local database. Each handleResponse sends success
 * to onSuccess and a server failure to onFail with the response message. A transport error goes to
 * onFail with the exception message after the base onError runs. A successful delete also starts a
 * customer sync through the sales module's CustomerDataManager.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.model.bean.DRPCustomerDetailBean;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.xm258.drp.model.request.DRPCustomerDeleteRequest;
import com.xm258.drp.model.request.DRPCustomerDetailRequest;
import com.xm258.drp.model.request.DRPCustomerListRequest;

import okhttp3.Call;

public class DRPCustomerDataManager extends DRPBaseDataManager {

    private static DRPCustomerDataManager instance;

    private DRPCustomerDataManager() {
    }

    /**
     * Lazily creates the single shared instance, with a second null check inside the lock so
     * racing first callers build only one.
     */
    public static DRPCustomerDataManager getInstance() {
        if (instance == null) {
            synchronized (DRPCustomerDataManager.class) {
                if (instance == null) {
                    instance = new DRPCustomerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a non-null callback, which is called on every outcome with the list data or a message;
     * only getCustomerDetail tolerates a null callback.
     */
    public void getCustomerList(DRPCustomerListRequest request, DataCallback<DRPCustomerListResponse> callback) {
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<DRPCustomerListResponse> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }

    public void getCustomerDetail(final long customerId, HttpInterface<DRPCustomerDetailBean> callback) {
        // The request gets the id by overriding getCustomerId, which returns it as decimal text,
        // for example 42 becomes "42".
        HttpManager.get(new DRPCustomerDetailRequest() {
            @Override
            protected String getCustomerId() {
                return "" + customerId;
            }
        }, new HttpCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<DRPCustomerDetailBean> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else if (callback != null) {
                    callback.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * ids goes into the request as given. After success it is also parsed with Long.valueOf for
     * the follow-up sync, so it must then be one number such as "42".
     */
    public void deleteCustomers(String ids, DataCallback callback) {
        DRPCustomerDeleteRequest request = new DRPCustomerDeleteRequest();
        request.ids = ids;
        HttpManager.delete(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    // The callback receives the whole HttpResponse, not its data, and it runs
                    // before the customer sync is started.
                    callback.onSuccess(response);
                    CustomerDataManager.getInstance().syncCustomer(Long.valueOf(ids), null, true);
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }
}
