/*
 * Wraps each fee and fee-approval server call in one method that sends a request through
 * HttpManager and reports back through a DataCallback. Every handler follows the same three-way
 * pattern. A successful HttpResponse passes getData() to onSuccess. A server-side failure passes
 * getMsg() to onFail. A transport error runs the inherited onError first and then reports
 * errorMessage(e). The callback may be null; results are then dropped, but observer notifications
 * still fire. Methods that change data also call notifyAllObservers after success so listeners can
 * refresh, while the read-only queries notify no one. Callers reach the class through one lazily
 * created shared instance.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.FeeBean;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.model.request.FeeAddRequest;
import com.xm258.crm2.sale.model.request.FeeApproveAddRequest;
import com.xm258.crm2.sale.model.request.FeeApproveDeleteRequest;
import com.xm258.crm2.sale.model.request.FeeApproveVoidRequest;
import com.xm258.crm2.sale.model.request.FeeDeleteRequest;
import com.xm258.crm2.sale.model.request.FeeDetailGetRequest;
import com.xm258.crm2.sale.model.request.FeeEditRequest;
import com.xm258.crm2.sale.model.request.FeeListRequest;
import com.xm258.crm2.sale.model.request.FeeSearchRequest;
import com.xm258.crm2.sale.model.request.FeeWithBCGetRequest;
import com.xm258.crm2.sale.model.request.FeeWithCusGetRequest;
import com.xm258.crm2.sale.model.request.FeeWithSaleOrderGetRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Inherits notifyAllObservers and errorMessage from BaseSaleDataManager; apart from the shared
 * instance it keeps no fields, so each call carries all its state in its own request and anonymous
 * callback.
 */
public class FeeDataManager extends BaseSaleDataManager {

    /**
     * Marked volatile so a thread that reads it outside the lock in getInstance sees a fully
     * constructed object once another thread has published it.
     */
    private static volatile FeeDataManager instance;

    /**
     * 获取单例
     *
     * @return
     */
    public static FeeDataManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both passed the first check from each creating their
        // own instance.
        if (instance == null) {
            synchronized (FeeDataManager.class) {
                if (instance == null) {
                    instance = new FeeDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * 新建费用报销
     *
     * @param request
     * @param callback
     */
    public void addFee(FeeAddRequest request, final DataCallback<Object> callback) {
        // Sent as a POST body with a raw HttpCallBack, so onResponse receives a plain Object that
        // has to be cast.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                // The unchecked cast assumes the HTTP layer always delivers an HttpResponse to
                // this callback.
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    // Observers hear of the change only when the server reported success, and only
                    // after the caller's own callback has run. The Add type lets listeners tell a
                    // new fee apart from an edit or a delete.
                    notifyAllObservers("onFeeChange", FeeChangeListener.Type.Add);
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The inherited handler runs before the caller is told. The caller then receives
                // the text built by errorMessage(e), not the exception itself.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });

    }

    /**
     * 编辑费用报销
     *
     * @param request
     * @param callback
     */
    public void editFee(FeeEditRequest request, final DataCallback<Object> callback) {
        // Sent as a PUT. Otherwise this follows the same success, failure and notify steps as
        // addFee, tagging the event as Edit.
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    notifyAllObservers("onFeeChange", FeeChangeListener.Type.Edit);
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });

    }

    /**
     * 获取费用详情
     *
     * @param feeId
     * @param callback
     */
    public void getFeeDetail(long feeId, final DataCallback<FeeBean> callback) {
        // The typed callback delivers HttpResponse<FeeBean> directly, so no cast is needed. No
        // observers are notified, because reading a detail changes nothing.
        HttpManager.get(new FeeDetailGetRequest(feeId), new HttpCallBack<HttpResponse<FeeBean>>() {
            @Override
            public void onResponse(HttpResponse<FeeBean> response) {
                HttpResponse<FeeBean> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取费用列表
     *
     * @param request
     * @param callback
     */
    public void getFeeList(FeeListRequest request, final DataCallback<CommonListBean<FeeListBean>> callback) {
        // The list query travels as a POST body. The page comes back as a CommonListBean of
        // FeeListBean rows and is passed to the callback unchanged.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<FeeListBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<FeeListBean>> response) {
                HttpResponse<CommonListBean<FeeListBean>> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取对应客户报销费用
     *
     * @param customerId
     * @param callback
     */
    public void getFeesWithCustomer(long customerId, final DataCallback<List<FeeListBean>> callback) {
        // A GET keyed by the customer id. Unlike getFeeList, the result is a plain List rather
        // than a paged CommonListBean.
        HttpManager.get(new FeeWithCusGetRequest(customerId), new HttpCallBack<HttpResponse<List<FeeListBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<FeeListBean>> response) {
                HttpResponse<List<FeeListBean>> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取对应商机的报销费用
     *
     * @param businessChanceId
     * @param callback
     */
    public void getFeesWithBusinessChance(long businessChanceId, final DataCallback<List<FeeListBean>> callback) {
        // Same shape as getFeesWithCustomer, but keyed by a business chance id through
        // FeeWithBCGetRequest.
        HttpManager.get(new FeeWithBCGetRequest(businessChanceId), new HttpCallBack<HttpResponse<List<FeeListBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<FeeListBean>> response) {
                HttpResponse<List<FeeListBean>> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 获取对应销售订单的报销费用
     *
     * @param saleOrderId
     * @param callback
     */
    public void getFeesWithSaleOrder(long saleOrderId, final DataCallback<List<FeeListBean>> callback) {
        // Same shape as getFeesWithCustomer, but keyed by a sale order id.
        HttpManager.get(new FeeWithSaleOrderGetRequest(saleOrderId), new HttpCallBack<HttpResponse<List<FeeListBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<FeeListBean>> response) {
                HttpResponse<List<FeeListBean>> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 删除报销单
     *
     * @param feeId
     * @param callback
     */
    public void deleteFee(String feeId, final DataCallback<Object> callback) {
        // Takes the fee id as a String, where the other methods take long ids, and passes it into
        // FeeDeleteRequest as given. Success fires onFeeChange with the Delete type.
        HttpManager.delete(new FeeDeleteRequest(feeId), new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    notifyAllObservers("onFeeChange", FeeChangeListener.Type.Delete);
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 删除费用审批
     *
     * @param feeApproveId
     * @param callback
     */
    public void deleteFeeApprove(long feeApproveId, final DataCallback<Object> callback) {
        HttpManager.delete(new FeeApproveDeleteRequest(feeApproveId), new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    // Approval changes fire onFeeApproveChange with no type argument, a separate
                    // event from onFeeChange. Deleting, voiding and adding an approval are
                    // therefore not told apart here.
                    notifyAllObservers("onFeeApproveChange");
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 作废费用审批
     *
     * @param feeApproveId 费用审批
     * @param reason       原因
     * @param callback
     */
    public void voidFeeApprove(long feeApproveId, String reason, final DataCallback<Object> callback) {
        // Voiding is a PUT that carries the reason together with the approval id. After success it
        // fires the same onFeeApproveChange event as delete and add.
        HttpManager.put(new FeeApproveVoidRequest(feeApproveId, reason), new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    notifyAllObservers("onFeeApproveChange");
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 新建费用审批
     *
     * @param request
     * @param callback
     */
    public void addFeeApprove(FeeApproveAddRequest request, final DataCallback<Object> callback) {
        // Creating an approval is a POST of the caller's request. It shares the approval event
        // with delete and void.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                HttpResponse<Object> result = (HttpResponse<Object>) response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                    notifyAllObservers("onFeeApproveChange");
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 搜索费用
     *
     * @param request
     * @param callback
     */
    public void searchFee(FeeSearchRequest request, final DataCallback<CommonListBean<FeeListBean>> callback) {
        // Returns the same paged shape as getFeeList, but built from a FeeSearchRequest. Like the
        // other read methods, it notifies no observers.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<FeeListBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<FeeListBean>> response) {
                HttpResponse<CommonListBean<FeeListBean>> result = response;
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }
}
