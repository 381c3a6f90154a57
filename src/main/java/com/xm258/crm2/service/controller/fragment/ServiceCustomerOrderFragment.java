package com.xm258.crm2.service.controller.fragment;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.ui.activity.OrderCreateActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerOrderFragment;
import com.xm258.crm2.service.controller.activity.ServiceOrderCreateActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;

/**
 * The orders tab of a service customer: the sales CRM's tab in its service list type (2), which
 * reads the service orders, syncing and creating them through the service module.
 */
public class ServiceCustomerOrderFragment extends CustomerOrderFragment {

    public static ServiceCustomerOrderFragment createNormal(long customerId) {
        return create(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    public static ServiceCustomerOrderFragment create(CRMDetailFragment.CustomerType customerType, long customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);
        ServiceCustomerOrderFragment fragment = new ServiceCustomerOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected void onPostViewSetup() {
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void subscribeOrderUpdates() {
        ServiceOrderDataManager.getInstance().getOrderIncrement(customerId);
    }

    @Override
    protected void openCreateOrder() {
        ServiceOrderCreateActivity.launch(this.context, OrderCreateActivity.CreateType.NORMAL_CREATE, customerId);
    }
}
