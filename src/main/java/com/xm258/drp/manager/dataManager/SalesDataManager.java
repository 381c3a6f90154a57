/*
 * Wraps the sales (销售) and sales-return endpoints in the same shape as the purchase manager: a
 * lazily created shared instance, request objects filled from arguments, and replies adapted to
 * the caller. Adds report a Boolean to an Action1 and toast failures themselves; detail and list
 * queries report through Callback, except the return list by sales order, which uses HttpInterface
 * and its onSuccess/onFail pair. Successful edits notify this manager's observers with onEvent
 * after the caller's onSuccess.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.drp.common.Callback;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;
import com.xm258.drp.model.bean.DRPAddSalesReturnRequestBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.drp.model.bean.DRPSalesReturnDetaileBean;
import com.xm258.drp.model.bean.DRPSalesReturnListByIdBean;
import com.xm258.drp.model.request.DRPAddSalesRequest;
import com.xm258.drp.model.request.DRPAddSalesReturnRequest;
import com.xm258.drp.model.request.DRPEditSalesRequest;
import com.xm258.drp.model.request.DRPEditSalesReturnRequest;
import com.xm258.drp.model.request.DRPGetSalesDetailRequest;
import com.xm258.drp.model.request.DRPGetSalesReturnDetailRequest;
import com.xm258.drp.model.request.DRPGetSalesReturnListByIdRequest;
import com.xm258.drp.model.request.DRPGetSalesReturnListRequest;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import rx.functions.Action1;

/**
 * 销售管理类
 */

public class SalesDataManager extends DRPBaseDataManager {

    /**
     * volatile, so a thread that sees a non-null reference in getInstance's unlocked check also
     * sees the fully constructed manager.
     */
    private static volatile SalesDataManager instance = null;

    private SalesDataManager() {

    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the manager exists, and the
     * locked check stops a waiting thread from building a second one.
     */
    public static SalesDataManager getInstance() {
        if (instance == null) {
            synchronized (SalesDataManager.class) {
                if (instance == null) {
                    instance = new SalesDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the inherited database, then clears the reference so the next getInstance creates a
     * new manager.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDatabase();
        }

        instance = null;
    }

    public void addSales(final long customerId, final DRPAddSalesRequestBean bean, final Action1<Boolean> callback) {
        DRPAddSalesRequest request = new DRPAddSalesRequest() {
            @Override
            public long getCustomerId() {
                // The customer id stays a long here, not text as in the purchase add requests.
                return customerId;
            }

            @Override
            public DRPAddSalesRequestBean getDrpSalesBean() {
                return bean;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>()
        {
            @Override
            public void onResponse(HttpResponse response) {
                // The Boolean goes out first, then a toast with the server message when the add
                // failed.
                callback.call(response.isSuccess());
                if (!response.isSuccess() ) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // On a transport error the caller gets false and the user sees the exception text,
                // which may be null.
                callback.call(false);
                ToastUtils.show(e.getMessage());
            }
        };

        HttpManager.post(request, httpCallback);

    }

    public void addSalesReturn(final long salesOrderId, final DRPAddSalesReturnRequestBean drpSalesReturnBean, final Action1<Boolean> callback) {
        DRPAddSalesReturnRequest request = new DRPAddSalesReturnRequest() {
            @Override
            public long getSalesOrderId() {
                // The sales order id stays numeric here, while the detail requests below turn the
                // same kind of id into text.
                return salesOrderId;
            }

            @Override
            public DRPAddSalesReturnRequestBean getDrpSalesReturnBean() {
                return drpSalesReturnBean;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {

            @Override
            public void onResponse(HttpResponse response) {
                // Mirrors addSales: the caller is told first, and the toast follows only on
                // failure.
                callback.call(response.isSuccess());
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.call(false);
                ToastUtils.show(e.getMessage());

            }
        };
        HttpManager.post(request, httpCallback);
    }

    /**
     * The caller's request is posted unchanged, and a successful reply is delivered as
     * DRPSalesListBean.
     */
    public void getSalesList(final DRPGetSalesReturnListRequest request, final Callback<DRPSalesListBean> callback) {
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPSalesListBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPSalesListBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());

            }
        };
        HttpManager.postString(request, httpCallback);
    }

    public void getSalesDetail(final long salesOrderId, final Callback<DRPSalesDetailBean> callback) {
        DRPGetSalesDetailRequest request = new DRPGetSalesDetailRequest() {
            @Override
            public String getSalesOrderId() {
                // Concatenation turns the id into text, e.g. 1001 becomes "1001".
                return "" + salesOrderId;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPSalesDetailBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPSalesDetailBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());

            }
        };
        // Detail lookups use get, while the list query uses postString.
        HttpManager.get(request, httpCallback);
    }

    public void getSalesReturnDetail(final long salesOrderId, final Callback<DRPSalesReturnDetaileBean> callback) {
        DRPGetSalesReturnDetailRequest request = new DRPGetSalesReturnDetailRequest() {
            @Override
            protected String getSalesOrderId() {
                // Same text conversion as getSalesDetail, here overriding a protected getter.
                return "" + salesOrderId;

            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPSalesReturnDetaileBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPSalesReturnDetaileBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());

            }
        };
        HttpManager.get(request, httpCallback);
    }

    /**
     * Reports through HttpInterface rather than Callback, so failures arrive at onFail instead of
     * onFailure, and the success value is the List itself.
     */
    public void getSalesReturnListById(final long salesOrderId,
                                       final HttpInterface<List<DRPSalesReturnListByIdBean>> callback) {
        DRPGetSalesReturnListByIdRequest request = new DRPGetSalesReturnListByIdRequest() {
            @Override
            protected String getSalesOrderId() {
                return "" + salesOrderId;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<List<DRPSalesReturnListByIdBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<DRPSalesReturnListByIdBean>> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // The base handler runs first, then onFail receives the exception message.
                callback.onFail(e.getMessage());
            }
        };
        HttpManager.get(request, httpCallback);
    }

    /**
     * 编辑销售单
     *
     * @param bean     编辑后的销售单信息
     * @param callback 编辑是否成功的回调
     */
    public void editSales(final DRPAddSalesRequestBean bean, final Callback callback) {
        DRPEditSalesRequest request = new DRPEditSalesRequest();
        // Only the bean is set; unlike the purchase edits, no id is copied into a separate request
        // field here.
        request.bean = bean;
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response);
                    // The caller runs first, then observers receive onEvent; a failed edit sends
                    // no event.
                    notifyAllObservers("onEvent");
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFailure(e.getMessage());

            }
        };
        // Sent with putMap, like the other edits.
        HttpManager.putMap(request, httpCallback);
    }

    /**
     * 编辑销售退货单
     *
     * @param bean     编辑后的销售退货单信息
     * @param callback 编辑是否成功的回调
     */
    public void editSalesReturn(final DRPAddSalesReturnRequestBean bean, final Callback callback) {
        DRPEditSalesReturnRequest request = new DRPEditSalesReturnRequest();
        // As in editSales, the request holds just the bean.
        request.bean = bean;
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response);
                    // Same onEvent name as editSales, so observers get no hint of which edit
                    // succeeded.
                    notifyAllObservers("onEvent");
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Transport errors reach only the caller's onFailure, after the base handler.
                callback.onFailure(e.getMessage());
            }
        };
        HttpManager.putMap(request, httpCallback);
    }
}
