/*
 * Wraps the purchase (进货) and purchase-return endpoints behind one lazily created manager; each
 * method turns its arguments into a request object, sends it through HttpManager and adapts the
 * reply. Two reporting styles are used: the add methods hand a plain Boolean to an Action1 and
 * show any failure text themselves with ToastUtils, while the query and edit methods pass data to
 * a Callback's onSuccess or the message to its onFailure and leave display to the caller.
 * Successful edits also notify this manager's observers with the event name onEvent. Callers get
 * the manager from getInstance and end it with releaseInstance.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.drp.common.Callback;
import com.xm258.drp.model.bean.DRPAddPurchaseRequestBean;
import com.xm258.drp.model.bean.DRPAddPurchaseReturnRequestBean;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnDetailBean;
import com.xm258.drp.model.request.DRPAddPurchaseRequest;
import com.xm258.drp.model.request.DRPAddPurchaseReturnRequest;
import com.xm258.drp.model.request.DRPEditPurchaseRequest;
import com.xm258.drp.model.request.DRPEditPurchaseReturnRequest;
import com.xm258.drp.model.request.DRPGetPurchaseDetailRequest;
import com.xm258.drp.model.request.DRPGetPurchaseListRequest;
import com.xm258.drp.model.request.DRPGetPurchaseReturnDetailRequest;
import com.xm258.drp.model.request.DRPGetPurchaseReturnListRequest;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import rx.functions.Action1;

/**
 * 进货管理类
 */

public class PurchaseDataManager extends DRPBaseDataManager {

    /**
     * Shared manager; null before the first getInstance and after releaseInstance.
     */
    private static PurchaseDataManager instance = null;

    private PurchaseDataManager() {

    }

    /**
     * Lazy creation with one check outside and a second inside the class lock, so a thread that
     * waited for the lock does not overwrite a manager built meanwhile.
     */
    public static PurchaseDataManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseDataManager.class) {
                if (instance == null) {
                    instance = new PurchaseDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the inherited database before clearing the reference, so a later getInstance builds a
     * new manager.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDatabase();
        }

        instance = null;
    }

    public void addPurchase(final long supplierId, final DRPAddPurchaseRequestBean bean, final Action1<Boolean> callback) {
        DRPAddPurchaseRequest request = new DRPAddPurchaseRequest() {
            @Override
            public String getSuppilerId() {
                // The numeric id becomes text by string concatenation, e.g. supplier 42 becomes
                // "42".
                return "" + supplierId;
            }

            @Override
            public DRPAddPurchaseRequestBean getDRPaddPurchaseBean() {
                return bean;
            }
        };

        // The caller learns only success or failure, never the data or the message.
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>()
        {
            @Override
            public void onResponse(HttpResponse response) {
                // The caller is told before any toast; on failure both happen, call(false) and
                // then the server message.
                callback.call(response.isSuccess());
                if (!response.isSuccess() ) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // Transport errors also report false and then toast the exception text, which can
                // be null when the exception carries no message.
                callback.call(false);
                ToastUtils.show(e.getMessage());
            }
        };

        HttpManager.post(request, httpCallback);
    }

    public void addPurchaseReturn(final long purchaseId, final DRPAddPurchaseReturnRequestBean bean, final Action1<Boolean> callback) {
        DRPAddPurchaseReturnRequest request = new DRPAddPurchaseReturnRequest() {
            @Override
            public String getPurchaseId() {
                // Same conversion as in addPurchase, e.g. purchase 7 becomes "7".
                return "" + purchaseId;
            }

            @Override
            public DRPAddPurchaseReturnRequestBean getDRPaddPurchaseReturnBean() {
                return bean;
            }
        };
        // Mirrors the addPurchase handler: the Boolean goes to the caller first, then a toast with
        // the server message or exception text on failure.
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                callback.call(response.isSuccess());
                if (!response.isSuccess() ) {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.call(false);
                ToastUtils.show(e.getMessage());

            }
        };
        HttpManager.post(request, httpCallback);
    }

    /**
     * The caller builds the whole list request, so filters and paging come from it; this method
     * only sends it and unwraps the reply.
     */
    public void getPurchaseList(final DRPGetPurchaseListRequest request, final Callback<DRPPurchaseBean> callback) {
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPurchaseBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPurchaseBean> response) {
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

    public void getPurchaseDetail(final long purchaseId, final Callback<DRPPurchaseDetailBean> callback) {
        DRPGetPurchaseDetailRequest request = new DRPGetPurchaseDetailRequest();
        // The id is written as text to a public field rather than through an overridden getter as
        // in the return requests.
        request.purchaseId = "" + purchaseId;
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPurchaseDetailBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPurchaseDetailBean> response) {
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
        // Detail and return queries use get, while the list uses postString.
        HttpManager.get(request, httpCallback);
    }

    public void getPurchaseReturnDetail(final long purchaseId, final Callback<DRPPurchaseReturnDetailBean> callback) {
        DRPGetPurchaseReturnDetailRequest request = new DRPGetPurchaseReturnDetailRequest() {
            @Override
            public String getPurchaseId() {
                // Returns the captured id as text each time the request asks for it.
                return "" + purchaseId;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPurchaseReturnDetailBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPurchaseReturnDetailBean> response) {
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
     * The argument is returned by getPurchaseReturnId, and on success the callback receives a List
     * of DRPPurchaseReturnBean, as the response type declares.
     */
    public void getPurchaseReturnList(final long purchaseReturnId, final Callback<List<DRPPurchaseReturnBean>> callback) {
        DRPGetPurchaseReturnListRequest request = new DRPGetPurchaseReturnListRequest() {
            @Override
            protected String getPurchaseReturnId() {
                return "" + purchaseReturnId;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<List<DRPPurchaseReturnBean>>>() {

            @Override
            public void onResponse(HttpResponse<List<DRPPurchaseReturnBean>> response) {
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
     * 编辑进货单
     *
     * @param bean     编辑后的进货单信息,传入bean的时候要注意设置purchase_id字段
     * @param callback 编辑成功的回调
     */
    public void editPurchase(final DRPAddPurchaseRequestBean bean, final Callback callback) {
        DRPEditPurchaseRequest request = new DRPEditPurchaseRequest();
        request.bean = bean;
        // Precondition: bean must already carry its purchase_id, which is read here and copied
        // into the request's own purchase_id field.
        request.purchase_id = bean.getPurchase_id();
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    // Here the caller's onSuccess runs before observers get onEvent, the reverse
                    // of the order in addPayment.
                    callback.onSuccess(response);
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
        // Edits are sent with putMap, while adds use post.
        HttpManager.putMap(request, httpCallback);
    }

    /**
     * 编辑进货退货单
     *
     * @param bean     编辑后的进货退货单,传入bean的时候要注意设置purchase_return_id字段
     * @param callback 编辑成功后的回调
     */
    public void editPurchaseReturn(final DRPAddPurchaseReturnRequestBean bean, final Callback callback) {
        DRPEditPurchaseReturnRequest request = new DRPEditPurchaseReturnRequest();
        request.bean = bean;
        // Same precondition as editPurchase: purchase_return_id must be set on the bean before the
        // call, since it is copied into the request here.
        request.purchase_return_id = bean.getPurchase_return_id();
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response);
                    // Both edit kinds send the same onEvent name, so observers cannot tell from
                    // the event alone which document changed.
                    notifyAllObservers("onEvent");
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // No observer event on failure; the caller's onFailure gets the exception text.
                callback.onFailure(e.getMessage());

            }
        };
        HttpManager.putMap(request, httpCallback);
    }
}
