/*
 * Shows one service order by filling in the hooks of the shared order detail screen with
 * service-side data managers, fragments and permission checks. A launcher puts the order id and
 * flags in the intent. loadOrder fetches the order, stores it, converts it to orderModel and
 * refreshes the header, then starts a customer check whose callback later overwrites the customer
 * name and the customerExists flag. The order actions (revoke, void, delete) read
 * orderModel.customer_id, so they expect a loaded order. registerEventBus and unregisterEventBus
 * attach this activity to ServiceOrderDataManager and detach it again, and are meant to run as a
 * pair.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.xm258.crm2.sale.model.bean.EffectiveCustomerBean;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceOrderDetailInvoiceListFragment;
import com.xm258.crm2.service.controller.fragment.ServiceOrderDetailReceiveListFragment;
import com.xm258.crm2.service.controller.fragment.ServiceOrderDetailRefundListFragment;
import com.xm258.crm2.service.controller.fragment.ServiceOrderInfoDetailFragment;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

public class ServiceOrderDetailActivity extends OrderDetailActivity {
    /**
     * Puts only the order id and isFetchFromHttp=true in the intent, leaving out the owner,
     * cooperators and permission extras. loadOrder takes ownerId and cooperatorIds from the
     * fetched order's customer info when fetchFromHttp is set.
     */
    public static void launchById(Context context, long orderId) {
        Intent intent = new Intent(context, ServiceOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("isFetchFromHttp", true);
        context.startActivity(intent);
    }

    /**
     * Passes owner, cooperators and permission explicitly. When fetchFromHttp is false, loadOrder
     * keeps these values instead of replacing them from the order.
     */
    public static void launch(Context context, long orderId, long ownerId, String cooperatorIds, boolean permission,
                              boolean isFetchFromHttp) {
        Intent intent = new Intent(context, ServiceOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("cooperators", cooperatorIds);
        intent.putExtra("permission", permission);
        intent.putExtra("isFetchFromHttp", isFetchFromHttp);
        context.startActivity(intent);
    }

    @Override
    protected void initFragments() {
        // layoutTitle4 is hidden before the four fragments are created.
        layoutTitle4.setVisibility(View.GONE);

        // Only the info fragment gets arguments: a bundle with the order id under order_id. The
        // three list fragments are created without any.
        infoFragment = new ServiceOrderInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        infoFragment.setArguments(bundle);
        fragments.add(infoFragment);

        receiveListFragment = new ServiceOrderDetailReceiveListFragment();
        invoiceListFragment = new ServiceOrderDetailInvoiceListFragment();
        refundListFragment = new ServiceOrderDetailRefundListFragment();

        // The list fragments go into fragments after the info fragment, giving the order info,
        // receive, invoice, refund.
        fragments.add(receiveListFragment);
        fragments.add(invoiceListFragment);
        fragments.add(refundListFragment);
    }

    @Override
    protected void loadCustomer(long customerId) {
        // The callback casts the result to EffectiveCustomerBean. A null result is ignored, which
        // leaves the name and customerExists as they were.
        ServiceCustomerDataManager.getInstance().verifyCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                EffectiveCustomerBean customerBean = (EffectiveCustomerBean) result;
                onCustomerLoaded(customerBean);
            }

            public void onCustomerLoaded(EffectiveCustomerBean customerBean) {
                if (null != customerBean) {
                    // customerExists is true only when is_delete is 0; any other value makes it
                    // false.
                    customerExists = customerBean.is_delete == 0;
                    // A missing name becomes an empty string, and the same value is copied into
                    // orderModel so the header refresh can show it.
                    orderInfo.customerName = (customerBean.name != null) ? customerBean.name : "";
                    orderModel.customer_name = orderInfo.customerName;
                    refreshHeader(orderModel);
                }
            }
        });
    }

    @Override
    protected void registerEventBus() {
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void unregisterEventBus() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadOrder() {
        // fetchFromHttp is passed through to the manager, and the same flag decides below whether
        // owner and cooperators are taken from the order.
        ServiceOrderDataManager.getInstance().getOrder(orderId, fetchFromHttp, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                DBOrder dbOrder = (DBOrder) result;
                onOrderLoaded(dbOrder);
            }

            public void onOrderLoaded(DBOrder dbOrder) {
                if (null != dbOrder) {
                    // Owner and cooperator ids are replaced only on a network fetch that has
                    // customer info. Otherwise the values already held stay.
                    if (fetchFromHttp && null != dbOrder.getCustomer_info()) {
                        ownerId = dbOrder.getCustomer_info().getOwner_uid();
                        cooperatorIds = dbOrder.getCustomer_info().getCooperator_ids();
                    }
                    orderInfo.customer_id = dbOrder.getCustomer_id();
                    orderInfo.orderNo = dbOrder.getOrder_no();
                    // The customer check runs through its own callback: its result arrives after
                    // refreshHeader below and shows the customer's name in the head.
                    loadCustomer(dbOrder.getCustomer_id());
                    // The order is stored in the activity field, which openReturnDetail later
                    // reads for the customer id.
                    ServiceOrderDetailActivity.this.dbOrder = dbOrder;
                    orderModel = SaleModelConverter.orderToModel(dbOrder);
                    refreshHeader(orderModel);
                    // Approval info is requested only after orderModel and the header have been
                    // updated.
                    loadApprovalInfo();
                }
            }

            @Override
            public void onFail(String error) {
                // Calls the base callback's onFail before showing the error text as a toast.
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void revokeApproval() {
        // The loading view is dismissed in both callbacks, and on success the screen stays open.
        showLoading();
        int revokeOrderType = 3;
        ServiceOrderDataManager.getInstance().approveCanCel(orderId, revokeOrderType, orderModel.customer_id, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("订单审批撤销成功");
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
    protected void openEdit() {
        ServiceOrderEditActivity.launchById(this, orderId);
    }

    @Override
    protected void cancelOrder(String reason) {
        showLoading();
        int invalidType = 3;
        // Voids the order with the reason and the customer id from orderModel. As with
        // revokeApproval, success leaves the screen open.
        ServiceOrderDataManager.getInstance().orderInvalid(orderId, invalidType, orderModel.customer_id, reason, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("订单作废成功");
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
    protected void createRelation(int relationType) {
        ServiceOrderRelationCreateActivity.launch(this, orderId, orderInfo, relationType);
    }

    @Override
    protected void openReturnCreate() {
        ServiceOrderReturnCreateActivity.launch(this, orderId, orderInfo);
    }

    @Override
    protected void openReturnDetail() {
        // Reads the dbOrder field directly, so it needs an order stored by onOrderLoaded.
        ServiceOrderReturnDetailActivity.launch(this, orderId, dbOrder.getCustomer_id(), orderModel.approve_status, canInvalid);
    }

    @Override
    protected void deleteOrder(String reason) {
        showLoading();
        // Unlike revoke and void, a successful delete closes the screen with finish before showing
        // the toast.
        ServiceOrderDataManager.getInstance().orderDelete(orderModel.customer_id, orderId, reason, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                finish();
                ToastUtils.show("订单删除成功");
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
    protected boolean canEditOrder() {
        // Each can-check asks the permission manager about one fixed operation id. It returns true
        // only when the answer equals sPermissionAllow; any other answer denies the action.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7106L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean canCreateReceive() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7102L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean canCreateInvoice() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7103L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean canCreateRefund() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7104L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean canDeleteOrder() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7216L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected int getSourceType() {
        return 2;
    }
}
