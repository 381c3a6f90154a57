/*
 * Loads a purchase return and purchase orders through PurchaseDataManager. It fills a DRPBaseView
 * with the return's header, totals, comment and payment method. It holds no state, so one instance
 * can serve repeated loads.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.im2.utils.tools.TimeUtils2;

public class DRPPurchaseReturnLoader {


    public void fillReturnView(DRPBaseView baseView, DRPPurchaseReturnDetailBean returnDetail) {

        // Relation type 2 for a return, where DRPPurchaseLoader.fillPurchaseView uses 1.
        baseView.setRelation_type(2);
        baseView.setProductList(returnDetail.getProduct_list());
        baseView.setItem1_title("退货时间");
        baseView.setItem1_value(TimeUtils2.formatPickerTime(returnDetail.getReturn_time(), "yyyy.MM.dd"));

        baseView.setItem2_title("供应商");
        // A return without a supplier throws here.
        baseView.setItem2_value(returnDetail.getSupplier().getSupplier_name());

        baseView.setDiscount(returnDetail.getDiscount());
        baseView.setItem5_title("本单应退");
        baseView.setItem6_title("本单已退");
        baseView.setItem5_value(StringUtils.decimal(returnDetail.getReturn_amount()));
        baseView.setItem6_value(StringUtils.decimal(returnDetail.getPayed_amount()));

        // Unlike the purchase fill, this also sets the comment and the pay way.
        baseView.setComment(returnDetail.getComment());
        baseView.setPayWay(returnDetail.getPay_way());

    }

    /**
     * The id is the return's own id; the original order's id goes to loadPurchaseDetail instead.
     */
    public void loadReturnDetail(long purchase_id, Callback<DRPPurchaseReturnDetailBean> callback) {
        PurchaseDataManager.getInstance().getPurchaseReturnDetail(purchase_id, callback);
    }

    public void loadPurchaseDetail(long purchase_id, Callback<DRPPurchaseDetailBean> callback) {
        PurchaseDataManager.getInstance().getPurchaseDetail(purchase_id, callback);
    }

}
