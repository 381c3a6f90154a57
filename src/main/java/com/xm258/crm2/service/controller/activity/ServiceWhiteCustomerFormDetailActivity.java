/*
 * Shows the form-style detail of a service white-list customer. After the base form has loaded, it
 * fetches the customer record through ServiceCustomerDataManager and fills the form's values from
 * it. Loading is shown for the fetch and hidden on both success and failure.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.WhiteCustomerFormDetailActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

public class ServiceWhiteCustomerFormDetailActivity extends WhiteCustomerFormDetailActivity {
    /**
     * Uses the same "white_model" extra key as the detail activity's `start`, so either screen can
     * pass the record on.
     */
    public static void start(final Context context, final WhiteListBiz biz) {
        Intent intent = new Intent(context, ServiceWhiteCustomerFormDetailActivity.class);
        intent.putExtra("white_model", biz);
        context.startActivity(intent);
    }

    @Override
    protected int getFormType() {
        // Form type 2, the same fixed value the detail screen passes when it loads customer extend
        // data.
        return 2;
    }

    @Override
    protected void afterFormLoad() {
        // Without a white-list record nothing is fetched, and the form keeps only what the base
        // loaded.
        if (whiteModel != null) {
            showLoading();
            ServiceCustomerDataManager.getInstance().getCustomer(whiteModel.customer_id,
                                                                 new DataCallback<DBCustomer>() {

                                                                     @Override
                                                                     public void onSuccess(
                                                                         DBCustomer data) {
                                                                         // Success goes through a helper method declared on
                                                                         // the anonymous callback; it is reachable only from
                                                                         // inside this callback.
                                                                         onCustomerLoaded(data);
                                                                     }

                                                                     public void onCustomerLoaded(
                                                                         DBCustomer data) {
                                                                         // The indicator is hidden before the values are
                                                                         // filled, so it is gone even if filling the values
                                                                         // takes time.
                                                                         dismissLoading();
                                                                         fillCustomerValues(data);
                                                                     }

                                                                     @Override
                                                                     public void onFail(
                                                                         String error) {
                                                                         // Runs the base failure handling first, then hides
                                                                         // the indicator and shows the error text; the form
                                                                         // stays as loaded.
                                                                         super.onFail(error);
                                                                         dismissLoading();
                                                                         ToastUtils.show(error);
                                                                     }
                                                                 });
        }
    }
}
