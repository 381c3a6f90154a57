/*
 * Loads data for one customer through the shared data managers, and every request is scoped to the
 * customerId fixed at construction. The sales and payment list loads wrap the caller's callback: a
 * positive total in the response is first reported to the matching total callback, then the
 * response is passed on unchanged. Failures go straight to the caller after the base handling. The
 * detail and contact loads forward the caller's callback directly. The grouping helpers put list
 * items into buckets by insert date and return the buckets in the order each date first appears.
 */
package com.xm258.drp.controller.ui.activity.customer;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPCustomerDetailBean;
import com.xm258.drp.model.bean.DRPPaymentCustomerListBean;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.request.DRPGetSalesReturnListRequest;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class CustomerDataLoader {
    /**
     * Passed into every request this class makes, so one loader only ever serves a single
     * customer.
     */
    private long customerId;
    /**
     * Called only when a sales response has a total above zero, so on failure or an empty result
     * the last reported count is left as it was.
     */
    private Action1<Integer> salesTotalCallback;
    private Action1<Integer> paymentTotalCallback;
    private Action1<Integer> contactTotalCallback;

    /**
     * The sales and payment total callbacks are called from inside network responses without a
     * null check, so they must be non-null before either list load can report a positive total.
     */
    public CustomerDataLoader(long customerId, Action1<Integer> salesTotalCallback, Action1<Integer> paymentTotalCallback, Action1<Integer> contactTotalCallback) {
        this.customerId = customerId;
        this.salesTotalCallback = salesTotalCallback;
        this.paymentTotalCallback = paymentTotalCallback;
        this.contactTotalCallback = contactTotalCallback;
    }

    // ==================== 客户资料 ====================

    public void loadCustomerDetail(HttpInterface<DRPCustomerDetailBean> httpInterface) {
        DRPCustomerDataManager.getInstance().getCustomerDetail(customerId, httpInterface);
    }

    // ==================== 销售单 ====================

    public void loadSalesReturnList(int page, Long startTime, Long endTime, Callback<DRPSalesListBean> callback) {
        // Page, customer and optional time range go into the request object. Start and end are
        // boxed so that a caller can leave the range open.
        DRPGetSalesReturnListRequest request = new DRPGetSalesReturnListRequest(page, customerId, startTime, endTime, 0);
        SalesDataManager.getInstance().getSalesList(request, new Callback<DRPSalesListBean>() {
            @Override
            public void onSuccess(DRPSalesListBean data) {
                // The total is reported before the caller's onSuccess. A null body or a zero total
                // skips the report, but callback.onSuccess still receives the data, even when it
                // is null.
                if (data != null && data.getTotal() > 0) {
                    salesTotalCallback.call(data.getTotal());
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                // The base Callback's own failure handling runs first, and then the caller's
                // callback gets the same message.
                super.onFailure(msg);
                callback.onFailure(msg);
            }
        });
    }

    // ==================== 回款单 ====================

    public void loadPaymentCustomerList(int page, Long startTime, Long endTime, Callback<DRPPaymentCustomerListBean> callback) {
        PaymentDataManager.getInstance().getPaymentCustomerList(customerId, startTime, endTime, page,
                new Callback<DRPPaymentCustomerListBean>() {
                    @Override
                    public void onSuccess(DRPPaymentCustomerListBean data) {
                        // Same order as the sales load: the payment total is reported first, and
                        // only when the body is non-null and its total is positive.
                        if (data != null && data.getTotal() > 0) {
                            paymentTotalCallback.call(data.getTotal());
                        }
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        callback.onFailure(msg);
                    }
                });
    }

    // ==================== 联系人 ====================

    public void loadContacts(Callback<List<DBDRPContact>> callback) {
        DRPContactDataManager.getInstance().loadContacts(customerId, callback);
    }

    // ==================== 日期分组 ====================

    public List<List<DRPSalesListBean.DataBean>> groupSalesByDate(List<DRPSalesListBean.DataBean> salesList) {
        // A LinkedHashMap keeps insertion order, so groups come out in the order each date first
        // appears. For example, items dated 2.3, 2.1 and 2.3 give [[first, third], [second]]. No
        // sorting is done, so the groups are only in date order if the input already is.
        HashMap<String, ArrayList<DRPSalesListBean.DataBean>> tmpMap = new LinkedHashMap();
        for (DRPSalesListBean.DataBean dataBean : salesList) {
            // Items whose times format to the same yyyy.MM.dd string share a bucket, so grouping
            // is by calendar day, not by the exact time.
            String dateStr = TimeUtils2.formatPickerTime(Long.valueOf(dataBean.getInsert_time()), "yyyy.MM.dd");
            if (tmpMap.get(dateStr) == null) {
                tmpMap.put(dateStr, new ArrayList<>());
            }
            tmpMap.get(dateStr).add(dataBean);
        }
        return flattenSalesGroups(tmpMap);
    }

    /**
     * The date keys are dropped and only the buckets are kept, in the map's iteration order. That
     * order is insertion order for the LinkedHashMap built above, but it is unspecified for a
     * plain HashMap. An empty map gives an empty list.
     */
    public List<List<DRPSalesListBean.DataBean>> flattenSalesGroups(HashMap<String, ArrayList<DRPSalesListBean.DataBean>> tmpMap) {
        List<List<DRPSalesListBean.DataBean>> groups = new ArrayList<>();
        for (Map.Entry<String, ArrayList<DRPSalesListBean.DataBean>> entry : tmpMap.entrySet()) {
            groups.add(entry.getValue());
        }
        return groups;
    }

    /**
     * Same day-bucketing as groupSalesByDate, applied to payment items, with first-seen date order
     * kept by the LinkedHashMap.
     */
    public List<List<DRPPaymentListBean.DataBean>> groupPaymentsByDate(List<DRPPaymentListBean.DataBean> paymentList) {
        HashMap<String, ArrayList<DRPPaymentListBean.DataBean>> tmpMap = new LinkedHashMap();
        for (DRPPaymentListBean.DataBean dataBean : paymentList) {
            String dateStr = TimeUtils2.formatPickerTime(Long.valueOf(dataBean.getInsert_time()), "yyyy.MM.dd");
            if (tmpMap.get(dateStr) == null) {
                tmpMap.put(dateStr, new ArrayList<>());
            }
            tmpMap.get(dateStr).add(dataBean);
        }
        return flattenPaymentGroups(tmpMap);
    }

    /**
     * Returns the payment buckets in the map's iteration order, which is the first-seen date order
     * when the map comes from groupPaymentsByDate.
     */
    public List<List<DRPPaymentListBean.DataBean>> flattenPaymentGroups(HashMap<String, ArrayList<DRPPaymentListBean.DataBean>> tmpMap) {
        List<List<DRPPaymentListBean.DataBean>> groups = new ArrayList<>();
        for (Map.Entry<String, ArrayList<DRPPaymentListBean.DataBean>> entry : tmpMap.entrySet()) {
            groups.add(entry.getValue());
        }
        return groups;
    }

    // ==================== 获取customerId ====================

    public long getCustomerId() {
        return customerId;
    }
}
