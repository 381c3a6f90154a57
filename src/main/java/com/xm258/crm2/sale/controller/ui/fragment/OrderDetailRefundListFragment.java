/*
 * Lists the refunds of the order shown by the hosting activity, on the shared relation-list base.
 * The base hooks run the flow: initArgs registers with OrderDataManager, initDataSource adds the
 * refund row delegate, loadData fetches refunds for orderActivity's order id, and releaseResources
 * unregisters. Any refund-change notification reloads the list from scratch.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.type.RefundRelationDelegate;
import com.xm258.crm2.sale.controller.ui.activity.OrderRefundDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.OrderRefundChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class OrderDetailRefundListFragment extends BaseOrderDetailRelationListFragment implements OrderRefundChangeListener {

    @Override
    protected void initArgs() {
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void initDataSource() {
        // Each refund row is drawn by RefundRelationDelegate, which reports taps to
        // itemClickListener.
        RefundRelationDelegate refundDelegate = new RefundRelationDelegate();
        refundDelegate.setOnItemClickListener(itemClickListener);
        adapter.addItemViewDelegate(refundDelegate);
    }

    @Override
    protected void loadData() {
        loadRefunds(orderActivity.getOrderId());
    }

    @Override
    protected String getEmptyText() {
        return "暂无退款记录";
    }

    protected void loadRefunds(long orderId) {
        OrderDataManager.getInstance().getRefunds(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onRefundsLoaded((List<OrderRefundBean>) object);
            }

            // The list is replaced, not merged, so repeated loads never duplicate rows; with no
            // refunds, updateEmptyView shows "暂无退款记录".
            public void onRefundsLoaded(List<OrderRefundBean> data) {
                dataList.clear();
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            // On failure the toast shows the message and the previously loaded refunds remain on
            // screen.
            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtils.show(s);
            }
        });
    }

    /**
     * The refund is taken from dataList at the tapped position instead of from the clicked object.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object o, int position) {
            openRefundDetail((OrderRefundBean) dataList.get(position));
        }
    };


    @Override
    public void onOrderRefundChangeSuccess() {
        loadData();
    }

    /**
     * Passes the base's hasOrderAccess() result and relationType along with the refund to the
     * detail activity.
     */
    protected void openRefundDetail(OrderRefundBean data) {
        OrderRefundDetailActivity.start(getContext(), hasOrderAccess(), data, relationType);
    }
}
