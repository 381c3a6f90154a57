/*
 * Wraps the payment (回款) endpoints behind one lazily created manager: each method builds a request
 * object from its arguments, sends it through a static HttpManager method, and adapts the reply to
 * the caller's Callback. A reply whose isSuccess is true delivers getData to onSuccess, an
 * unsuccessful reply delivers getMsg to onFailure, and a transport error first runs the base
 * HttpCallBack.onError and then hands the exception message to onFailure. Only addPayment touches
 * state beyond the request, by notifying this manager's observers on success. Callers obtain the
 * manager with getInstance and end its lifetime with releaseInstance.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.drp.common.Callback;
import com.xm258.drp.model.bean.DRPAddPaymentRequestBean;
import com.xm258.drp.model.bean.DRPMoneyAmountBean;
import com.xm258.drp.model.bean.DRPPaymentBean;
import com.xm258.drp.model.bean.DRPPaymentCustomerListBean;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPaymentReceiveBean;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.request.DRPAddPaymentRequest;
import com.xm258.drp.model.request.DRPGetPaymentCustomerListRequest;
import com.xm258.drp.model.request.DRPGetPaymentListRequest;
import com.xm258.drp.model.request.DRPMoneyAmountRequest;
import com.xm258.drp.model.request.DRPPaymentReceiveRequest;
import com.xm258.drp.model.request.DRPPaymentRequest;

import java.util.List;

import okhttp3.Call;

/**
 * 回款Manager
 */

public class PaymentDataManager extends DRPBaseDataManager {

    /**
     * Shared manager; null until the first getInstance and again after releaseInstance.
     */
    private static PaymentDataManager instance = null;

    /**
     * Private so instances come only from getInstance.
     */
    private PaymentDataManager() {

    }

    /**
     * Builds the manager on first use; the second check under the class lock keeps a thread that
     * waited on the lock from replacing a manager another thread just created.
     */
    public static PaymentDataManager getInstance() {
        if (instance == null) {
            synchronized (PaymentDataManager.class) {
                if (instance == null) {
                    instance = new PaymentDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the inherited database first and then drops the reference, so the next getInstance
     * builds a new manager; a second call in a row skips the close because of the null check.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDatabase();
        }
        instance = null;
    }

    /**
     * 获取收款单
     *
     * @param proposerId 查询的用户id
     * @param callback   收款单信息回调
     */
    public void fetchPayment(int proposerId, final Callback<DRPPaymentBean> callback) {
        DRPPaymentRequest request = new DRPPaymentRequest(proposerId);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                // The base handler runs before the caller is told; getMessage can return null for
                // an exception built without a message, and that null is what onFailure then
                // receives.
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        };
        // Sent with postString, as are fetchPaymentReceive and the payment list queries, while the
        // customer list and money amount use get and addPayment uses post.
        HttpManager.postString(request, httpCallback);
    }

    /**
     * 获取待收款
     *
     * @param proposerId 查询的用户id
     * @param callback   待收款回调
     */
    public void fetchPaymentReceive(int proposerId, final Callback<DRPPaymentReceiveBean> callback) {
        // Same flow as fetchPayment, differing only in the request type and the
        // DRPPaymentReceiveBean delivered on success.
        DRPPaymentReceiveRequest request = new DRPPaymentReceiveRequest(proposerId);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentReceiveBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentReceiveBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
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

    /**
     * 添加回款单
     *
     * @param bean     回款单信息
     * @param callback 成功回调
     */
    public void addPayment(DRPAddPaymentRequestBean bean, final Callback callback) {
        // The request gets the caller's bean through an overridden getter rather than a setter,
        // and the getter returns that same object each time.
        DRPAddPaymentRequest request = new DRPAddPaymentRequest() {
            @Override
            protected DRPAddPaymentRequestBean getDrpAddPaymentRequestBean() {
                return bean;
            }
        };
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse>() {

            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Observers hear the string event before the caller's onSuccess runs, and the
                    // caller receives the whole HttpResponse rather than getData because this call
                    // declares no typed payload.
                    notifyAllObservers("onAddPamentSuccess");
                    callback.onSuccess(httpResponse);
                } else {
                    callback.onFailure(httpResponse.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // A failure sends no observer event; only the caller learns of it.
                callback.onFailure(e.getMessage());

            }
        };
        HttpManager.post(request, httpCallback);

    }

    /**
     * 获取回款客户列表
     *
     * @param customerId 客户id
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param page       分页
     * @param callback   回调
     */
    public void getPaymentCustomerList(long customerId, Long startTime, Long endTime, int page, final Callback<DRPPaymentCustomerListBean> callback) {
        // Fields are filled with setters one by one; startTime and endTime are boxed Long, so a
        // caller can pass null and it goes into the request unchanged.
        DRPGetPaymentCustomerListRequest request = new DRPGetPaymentCustomerListRequest();
        request.setCustomer_id(customerId);
        request.setStart_time(startTime);
        request.setEnd_time(endTime);
        request.setPage(page);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentCustomerListBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentCustomerListBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        };
        // Unlike the list queries, this one is sent with HttpManager.get.
        HttpManager.get(request, httpCallback);
    }

    /**
     * 回款列表
     *
     * @param status     状态
     * @param proposerId 申请人id
     * @param page       分页
     * @param callback   请求回调
     */
    public void getPaymentList(int status, long proposerId, int page, final Callback<DRPPaymentListBean> callback) {
        // status, proposerId and page go straight into the constructor in that order; the two
        // methods below reuse the same request class through other constructor overloads.
        DRPGetPaymentListRequest request = new DRPGetPaymentListRequest(status, proposerId, page);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentListBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentListBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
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

    /**
     * 回款自定义排序之后的信息查询
     *
     * @param status   状态
     * @param page     分页
     * @param sortList 自定义排序条件
     * @param callback 请求回调
     */
    public void getSortedPaymentList(int status, Long idNameJosn, Long contactJson, int page, List<DRPSortBean> sortList, Callback<DRPPaymentListBean> callback) {
        // This overload also takes the two Long values and the sort list, all passed through
        // unchanged; callback is not declared final, but the inner class may capture it because it
        // is never reassigned.
        DRPGetPaymentListRequest request = new DRPGetPaymentListRequest(status, idNameJosn, contactJson, page, sortList);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentListBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentListBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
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

    /**
     * 回款列表按照关键字查询
     *
     * @param status     状态
     * @param filterWord 关键字
     * @param callback   请求回调
     */
    public void getPaymentListByKeyword(int status, String filterWord, Callback<DRPPaymentListBean> callback) {
        // The keyword overload takes no page, so this method has no paging argument; the reply is
        // the same DRPPaymentListBean as the other list methods.
        DRPGetPaymentListRequest request = new DRPGetPaymentListRequest(status, filterWord);
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPPaymentListBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPPaymentListBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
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

    /**
     * 获取回款金额
     *
     * @param type     查询类型
     * @param callback 金额
     */
    public void getMoneyAmount(int type, final Callback callback) {
        // type is set on a public field rather than through a constructor; on success the raw
        // Callback receives the DRPMoneyAmountBean data.
        DRPMoneyAmountRequest request = new DRPMoneyAmountRequest();
        request.type = type;
        HttpCallBack httpCallback = new HttpCallBack<HttpResponse<DRPMoneyAmountBean>>() {

            @Override
            public void onResponse(HttpResponse<DRPMoneyAmountBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    callback.onSuccess(httpResponse.getData());
                } else {
                    callback.onFailure(httpResponse.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        };
        // Sent with get, like getPaymentCustomerList.
        HttpManager.get(request, httpCallback);
    }
}
