/*
 * Loads a sales return's detail by id through SalesDataManager and copies it into a DRPBaseView
 * marked as relation type 4. The return time is shown as yyyy.MM.dd and the amounts are formatted
 * by StringUtils.decimal. The presenter keeps no state, so the return id is passed on each load.
 */
package com.xm258.drp.controller.ui.activity.sales;

import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesReturnDetaileBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.im2.utils.tools.TimeUtils2;

public class SalesReturnDetailPresenter{

    public SalesReturnDetailPresenter(){
    }

    public void loadReturnDetail(long returnId, Callback<DRPSalesReturnDetaileBean> callback){
        SalesDataManager.getInstance().getSalesReturnDetail(returnId,callback);
    }

    /**
     * Unlike the sale detail binding, this one also copies the pay way and the comment into the
     * view.
     */
    public void bindReturnDetailView(DRPBaseView salesReturnDetailView, DRPSalesReturnDetaileBean returnDetailBean) {
        salesReturnDetailView.setRelation_type(4);
        salesReturnDetailView.setProductList(returnDetailBean.getProduct_list());
        salesReturnDetailView.setItem1_title("退货时间");
        salesReturnDetailView.setItem1_value(TimeUtils2.formatPickerTime(returnDetailBean.getReturn_time(),"yyyy.MM.dd"));
        salesReturnDetailView.setItem2_title("客户");
        salesReturnDetailView.setItem2_value(returnDetailBean.getCustomer().getName());
        salesReturnDetailView.setDiscount(returnDetailBean.getDiscount());

        salesReturnDetailView.setItem5_title("本单应退");
        salesReturnDetailView.setItem5_value(StringUtils.decimal(returnDetailBean.getReceivable_amount()));

        salesReturnDetailView.setItem6_title("本单已退");
        salesReturnDetailView.setItem6_value(StringUtils.decimal(returnDetailBean.getPayed_amount()));
        salesReturnDetailView.setPayWay(returnDetailBean.getPay_way());
        salesReturnDetailView.setComment(returnDetailBean.getComment());
    }
}
