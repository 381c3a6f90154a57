package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogContactFragment;
import com.xm258.crm2.sale.model.request.ContactFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactFilterRequest;

/**
 * The search dialog of the customer-service CRM's contacts: the sales CRM's dialog, its search sent to
 * the service module.
 */
public class ServiceSearchDialogContactFragment extends SearchDialogContactFragment {

    @Override
    protected ContactFilterRequest createRequest() {
        return new ServiceContactFilterRequest();
    }
}
