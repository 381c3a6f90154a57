/*
 * Fetches one purchase order, its payments and its purchase returns through the data managers, and
 * fills a DRPBaseView with that order's header and totals. The constructor fixes the purchase id
 * and two count callbacks. loadPayments and loadPurchaseReturns query with that stored id, report
 * a list size through the matching callback, then pass the result on unchanged. loadPurchaseDetail
 * instead takes its id as an argument.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.List;

import rx.functions.Action1;

public class DRPPurchaseLoader {

    private long purchaseId;
    /**
     * Receives the size of a payment page only when that page is non-empty; a null bean or an
     * empty list never reaches it.
     */
    private Action1<Integer> onPaymentCount;
    /**
     * Receives the size of the return list, including 0 for an empty list, but is skipped when the
     * list is null.
     */
    private Action1<Integer> onReturnCount;

    public DRPPurchaseLoader(long purchaseId, Action1<Integer> onPaymentCount, Action1<Integer> onReturnCount) {
        this.purchaseId = purchaseId;
        this.onPaymentCount = onPaymentCount;
        this.onReturnCount = onReturnCount;
    }

    /**
     * Uses the id passed in, not the stored purchaseId.
     */
    public void loadPurchaseDetail(long purchase_id, Callback<DRPPurchaseDetailBean> callback) {
        PurchaseDataManager.getInstance().getPurchaseDetail(purchase_id, callback);
    }

    public void fillPurchaseView(DRPPurchaseDetailBean bean, DRPBaseView baseView) {
        // Relation type 1 for a purchase order; DRPPurchaseReturnLoader.fillReturnView passes 2
        // for a return.
        baseView.setRelation_type(1);
        baseView.setProductList(bean.getProduct_list());
        baseView.setItem1_title("进货时间");
        baseView.setItem1_value(TimeUtils2.formatPickerTime(bean.getPurchase_time(), "yyyy.MM.dd"));

        baseView.setItem2_title("供应商");
        // Requires the bean to carry a supplier; a null supplier throws here.
        baseView.setItem2_value(bean.getSupplier().getSupplier_name());

        baseView.setDiscount(bean.getDiscount());
        baseView.setItem5_title("本单应付");
        baseView.setItem6_title("本单已付");
        baseView.setItem5_value(StringUtils.decimal(bean.getReceivable_amount()));
        baseView.setItem6_value(StringUtils.decimal(bean.getPayed_amount()));
    }

    public void loadPayments(int page, Callback<DRPPaymentListBean> callback) {
        PaymentDataManager.getInstance().getPaymentList(page, purchaseId, 1, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean bean) {
                // Reports the size of this page only: a second page holding 5 payments reports 5,
                // not a running total.
                if (null != bean && null != bean.getData() && bean.getData().size() > 0) {
                    onPaymentCount.call(bean.getData().size());
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                callback.onFailure(error);
            }
        });
    }

    public void loadPurchaseReturns(Callback<List<DRPPurchaseReturnBean>> callback) {

        PurchaseDataManager.getInstance().getPurchaseReturnList(purchaseId, new Callback<List<DRPPurchaseReturnBean>>() {
            @Override
            public void onSuccess(List<DRPPurchaseReturnBean> bean) {
                if (null != bean) {
                    onReturnCount.call(bean.size());
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                callback.onFailure(error);
            }
        });
    }
}
