package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailRefundListFragment;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceOrderRefundDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;

import java.util.List;

/**
 * The refunds of a service order: the sales CRM's list, read from and opened in the service
 * module (its data manager and detail screen).
 */
public class ServiceOrderDetailRefundListFragment extends OrderDetailRefundListFragment {

    @Override
    protected void initArgs() {
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadRefunds(long orderId) {
        ServiceOrderDataManager.getInstance().getOrderRefundList(orderId, new DataCallback<List<OrderRefundBean>>() {
            @Override
            public void onSuccess(List<OrderRefundBean> data) {
                dataList.clear();
                if (data != null) {
                    dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        });
    }

    @Override
    protected void openRefundDetail(OrderRefundBean data) {
        ServiceOrderRefundDetailActivity.launch(getContext(), hasOrderAccess(), data, relationType);
    }
}
