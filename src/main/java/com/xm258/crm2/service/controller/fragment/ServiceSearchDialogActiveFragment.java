package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogActiveFragment;
import com.xm258.crm2.sale.model.request.ActiveFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceActiveFilterRequest;

/**
 * The search dialog of the customer-service CRM's follow-ups: the sales CRM's dialog, its search sent to
 * the service module.
 */
public class ServiceSearchDialogActiveFragment extends SearchDialogActiveFragment {

    @Override
    protected ActiveFilterRequest createFilterRequest() {
        return new ServiceActiveFilterRequest();
    }
}
