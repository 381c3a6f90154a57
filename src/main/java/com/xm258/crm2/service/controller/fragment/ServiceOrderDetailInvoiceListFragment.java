package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailInvoiceListFragment;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceOrderInvoiceDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;

import java.util.List;

/**
 * The invoices of a service order: the sales CRM's list, read from and opened in the service
 * module (its data manager and detail screen).
 */
public class ServiceOrderDetailInvoiceListFragment extends OrderDetailInvoiceListFragment {

    @Override
    protected void initArgs() {
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadInvoices(long orderId) {
        ServiceOrderDataManager.getInstance().getOrderInvoiceList(orderId, new DataCallback<List<OrderInvoiceBean>>() {
            @Override
            public void onSuccess(List<OrderInvoiceBean> data) {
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
    protected void openInvoiceDetail(OrderInvoiceBean data) {
        ServiceOrderInvoiceDetailActivity.launch(getContext(), hasOrderAccess(), data, relationType);
    }
}
