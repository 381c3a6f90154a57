package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogOrderFragment;
import com.xm258.crm2.sale.model.request.order.OrderFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderFilterRequest;

/**
 * The search dialog of the customer-service CRM's orders: the sales CRM's dialog, its search sent to
 * the service module.
 */
public class ServiceSearchDialogOrderFragment extends SearchDialogOrderFragment {

    @Override
    protected OrderFilterRequest createFilterRequest() {
        return new ServiceOrderFilterRequest();
    }
}
