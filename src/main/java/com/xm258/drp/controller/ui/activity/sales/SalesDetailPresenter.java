/*
 * Loads one sale's detail, payment list and return list through the data manager singletons, and
 * fills a DRPBaseView with the detail. The sale id and two count callbacks are fixed at
 * construction and shared by every load method. Each list load reports the list size to its count
 * callback before passing the result on to the caller's own callback. The payment count is
 * reported only for a non-empty list, while the return count is reported on every success,
 * including zero.
 */
package com.xm258.drp.controller.ui.activity.sales;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.model.bean.DRPSalesReturnListByIdBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.List;

import rx.functions.Action1;

public class SalesDetailPresenter {
    private long saleId;
    private Action1<Integer> paymentCountCallback;
    private Action1<Integer> returnCountCallback;


    public SalesDetailPresenter( long saleId, Action1<Integer> paymentCountCallback, Action1<Integer> returnCountCallback) {
        this.saleId = saleId;
        this.paymentCountCallback = paymentCountCallback;
        this.returnCountCallback = returnCountCallback;
    }

    public void loadDetail(Callback<DRPSalesDetailBean> callback){
         SalesDataManager.getInstance().getSalesDetail(saleId,callback);
    }

    public void loadPayments(int fetchCount,Callback<DRPPaymentListBean> callback){
        // 3 is the relation type for sales, the same value bindDetailView gives the view and
        // SalesFormController uses for a sale form.
        PaymentDataManager.getInstance().getPaymentList(fetchCount, saleId, 3, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean bean) {
                // An empty or missing list leaves the count callback uncalled, but the caller
                // still receives the bean, even when it is null.
                if (bean!=null && bean.getData()!=null && bean.getData().size()>0) {
                    paymentCountCallback.call(bean.getData().size());
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                callback.onFailure(msg);
            }
        });
    }

    public void loadReturns(HttpInterface<List<DRPSalesReturnListByIdBean>> callback){
        // The raw HttpInterface delivers the result as Object, so it is cast without a check to
        // the list type before the count and the caller are notified.
        SalesDataManager.getInstance().getSalesReturnListById(saleId, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                handleReturns((List<DRPSalesReturnListByIdBean>) object);
            }

            public void handleReturns(List<DRPSalesReturnListByIdBean> data) {
                returnCountCallback.call(data.size());
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Only the time, customer, discount, receivable and received rows are filled; the shipping
     * time is shown as yyyy.MM.dd and both amounts are formatted by StringUtils.decimal.
     */
    public void bindDetailView(DRPSalesDetailBean saleDetailBean, DRPBaseView salesDetailView) {
        salesDetailView.setRelation_type(3);
        salesDetailView.setProductList(saleDetailBean.getProduct_list());
        salesDetailView.setItem1_title("销售时间");
        salesDetailView.setItem1_value(TimeUtils2.formatPickerTime(saleDetailBean.getShipping_time(), "yyyy.MM.dd"));
        salesDetailView.setItem2_title("客户");
        salesDetailView.setItem2_value(saleDetailBean.getCustomer().getName());
        salesDetailView.setDiscount(saleDetailBean.getDiscount());
        salesDetailView.setItem5_title("本单应收");
        salesDetailView.setItem5_value(StringUtils.decimal(saleDetailBean.getReceivable_amount()));
        salesDetailView.setItem6_title("本单已收");
        salesDetailView.setItem6_value(StringUtils.decimal(saleDetailBean.getPayed_amount()));
    }
}
