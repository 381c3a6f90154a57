/*
 * Provides the execution tab of a service customer's detail screen. `create` and `createNormal`
 * store the customer type and id in the arguments. Filtering, paging and pull-to-refresh are all
 * turned off, and rows come from a ServiceExecutionLoader. After the base header is built, its
 * filter is given form class id 21. The fragment registers with ServiceExecutionDataManager for
 * the life of its views, and the tab is visible only for user config codes 0 and 3.
 */
package com.xm258.crm2.service.controller.fragment;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerExecutionFragment;
import com.xm258.crm2.sale.model.loader.ExecutionLoader;
import com.xm258.crm2.sale.model.loader.ServiceExecutionLoader;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.general.model.UserConfigDataManager;

public class ServiceCustomerExecutionFragment extends CustomerExecutionFragment {
    public static ServiceCustomerExecutionFragment createNormal(long customerId) {
        return create(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    public static ServiceCustomerExecutionFragment create(CRMDetailFragment.CustomerType customerType, long
        customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);
        ServiceCustomerExecutionFragment tabFragment = new ServiceCustomerExecutionFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isPagingDisabled() {
        return true;
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected ExecutionLoader addTabDelegate() {
        return new ServiceExecutionLoader(this);
    }

    @Override
    protected void addHeaderDelegate() {
        // The base header setup runs first, and the form class id is then set on filterType, so
        // the value is applied on top of what the base configured.
        super.addHeaderDelegate();
        filterType.setFormClassId(21);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onPostViewSetup() {
        ServiceExecutionDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ServiceExecutionDataManager.getInstance().unregister(this);
    }

    @Override
    public void onDetailChanged() {
        super.onDetailChanged();
    }

    @Override
    protected boolean isExecutionVisible() {
        // Same rule as the activity tab: codes 0 and 3 show the tab, and any other code, such as 1
        // or 2, hides it.
        final int modelCode = UserConfigDataManager.getInstance().getExecutionVisible();
        return modelCode == 0 || modelCode == 3;
    }
}
