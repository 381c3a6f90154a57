/*
 * Shows the change-log tab of a service customer, filtered to SERVICE entries with list type 2.
 * After view setup the fragment registers with five service managers (customer, active, contact,
 * execution and order), so updates from any of them reach it. It unregisters from the same five on
 * release. createForCustomer stores only the customer id, with no customer type.
 */
package com.xm258.crm2.service.controller.fragment;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.type.CustomerDetailLogFilterType;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerDetailLogFragment;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;

public class ServiceCustomerDetailLogFragment extends CustomerDetailLogFragment {
    /**
     * Declared to return the base CustomerDetailLogFragment type, although the instance is always
     * the service subclass.
     */
    public static CustomerDetailLogFragment createForCustomer(long customerId) {
        Bundle bundle = new Bundle();
        bundle.putLong(customerIdKey, customerId);
        ServiceCustomerDetailLogFragment tabFragment = new
            ServiceCustomerDetailLogFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    @Override
    protected void onPostViewSetup() {
        // Each registration here has a matching unregister in onReleaseResources, in the same
        // order; adding a manager means adding it to both lists.
        ServiceCustomerDataManager.getInstance().register(this);
        ServiceActiveDataManager.getInstance().register(this);
        ServiceContactDataManager.getInstance().register(this);
        ServiceExecutionDataManager.getInstance().register(this);
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ServiceCustomerDataManager.getInstance().unregister(this);
        ServiceActiveDataManager.getInstance().unregister(this);
        ServiceContactDataManager.getInstance().unregister(this);
        ServiceExecutionDataManager.getInstance().unregister(this);
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected CustomerDetailLogFilterType.FilterType getLogFilterType() {
        return CustomerDetailLogFilterType.FilterType.SERVICE;
    }
}
