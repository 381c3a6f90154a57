package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailReceiveListFragment;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceOrderReceiveDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;

import java.util.List;

/**
 * The receipts of a service order: the sales CRM's list, read from and opened in the service
 * module (its data manager and detail screen).
 */
public class ServiceOrderDetailReceiveListFragment extends OrderDetailReceiveListFragment {

    @Override
    protected void initArgs() {
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadReceives(long orderId) {
        ServiceOrderDataManager.getInstance().getOrderReceiveList(orderId, new DataCallback<List<OrderReceiveBean>>() {
            @Override
            public void onSuccess(List<OrderReceiveBean> data) {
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
    protected void openReceiveDetail(OrderReceiveBean data) {
        ServiceOrderReceiveDetailActivity.launch(getContext(), hasOrderAccess(), data, relationType);
    }
}
