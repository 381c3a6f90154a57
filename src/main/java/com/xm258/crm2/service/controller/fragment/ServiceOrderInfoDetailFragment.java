package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.OrderInfoDetailFragment;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.manager.FormManager;

/**
 * The details of a service order: the sales CRM's order details, read from the service module.
 */
public class ServiceOrderInfoDetailFragment extends OrderInfoDetailFragment {

    @Override
    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadOrder() {
        ServiceOrderDataManager.getInstance().getOrder(orderId, new DataCallback<DBOrder>() {
            @Override
            public void onSuccess(DBOrder order) {
                bindOrder(order);
            }
        });
    }
}
