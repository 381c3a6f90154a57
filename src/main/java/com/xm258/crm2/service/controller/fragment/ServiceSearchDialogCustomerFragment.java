package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogCustomerFragment;
import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerFilterRequest;

/**
 * The search dialog of the customer-service CRM's customers: the sales CRM's dialog, its search sent to
 * the service module.
 */
public class ServiceSearchDialogCustomerFragment extends SearchDialogCustomerFragment {

    @Override
    protected CustomerFilterRequest createRequest() {
        return new ServiceCustomerFilterRequest();
    }
}
