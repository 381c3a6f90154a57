/*
 * Return detail screen for a service order. launch stores the order id, customer id, order status
 * and canInvalid in the Intent, the first three under literal keys. loadDetail sets the title,
 * fetches the return and, only for the user who last updated it, adds one right-hand action chosen
 * from the status. revokeApproval and voidOrder both call ServiceOrderDataManager with 8 and the
 * inherited customerId. Each shows loading, finishes on success, and on failure dismisses loading
 * and shows the error.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm258.crm2.sale.controller.ui.activity.OrderReturnDetailActivity;
import com.xm258.crm2.sale.model.bean.OrderReturnBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceOrderReturnDetailFragment;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;

public class ServiceOrderReturnDetailActivity extends OrderReturnDetailActivity {

    /**
     * Three of the four extras use literal string keys, so a reader of this Intent must use
     * "order_id", "customer_id" and "order_status" exactly.
     */
    public static void launch(Context context, long orderId, long orderCustomerId, int orderStatus, int canInvalid) {
        Intent intent = new Intent(context, ServiceOrderReturnDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("customer_id", orderCustomerId);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra(canInvalidKey, canInvalid);
        context.startActivity(intent);
    }

    @Override
    protected void loadDetail() {
        setTitle("退单详情");
        // Only the right-hand action depends on this fetch; the form content comes from the
        // fragment returned by createFormFragment.
        ServiceOrderDataManager.getInstance().getOrderReturnList(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                showReturnDetail((OrderReturnBean) data);
            }

            // Only the user whose id equals returnBean.update_uid gets an action. Status 5 takes
            // priority over canInvalid: with orderStatus 5 and canInvalid 1 the label is the
            // withdraw text, not the void text.
            public void showReturnDetail(OrderReturnBean returnBean) {
                if (UserManager.getInstance().getUserId() == returnBean.update_uid) {
                    String rightText = "";
                    if (orderStatus == 5) {
                        rightText = "撤回";
                    }else if (canInvalid == 1) {
                        rightText = "作废退单";
                    }
                    // Empty text means neither orderStatus 5 nor canInvalid 1 matched, so no right
                    // item is added.
                    if (!TextUtils.isEmpty(rightText)) {
                        addRightItemText(rightText, createRightItemClickListener());
                    }
                }
            }
        });
    }

    @Override
    protected FormFragment createFormFragment() {
        // Supplies the service-specific detail fragment in place of the inherited default.
        return new ServiceOrderReturnDetailFragment();
    }


    @Override
    protected void revokeApproval(long apprvoalId) {
        showLoading();
        ServiceOrderDataManager.getInstance().approveCanCel(apprvoalId, 8, customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("退单审批撤销成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void voidOrder(String reason) {
        showLoading();
        // Voids by the return id held in detailFragment, not by orderId, with the same 8 and
        // customerId as revokeApproval.
        ServiceOrderDataManager.getInstance().orderInvalid(detailFragment.returnId, 8, customerId, reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单作废成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });

    }
}
