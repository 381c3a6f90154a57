package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.form.model.FormAddressFieldModel;

/**
 * Adds an address to one customer; customer_id picks the customer in the path and customer_address
 * holds the address.
 */
public class ServiceCustomerAddAddressRequest extends BasicRequest {
    private long customer_id;
    private FormAddressFieldModel customer_address;

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_address(FormAddressFieldModel customer_address) {
        this.customer_address = customer_address;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public FormAddressFieldModel getCustomer_address() {
        return customer_address;
    }

    @Override
    public String getHttpRequestPath() {
        // customer_id is read when the path is built, so setCustomer_id has to come first or 0 is
        // used.
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/").append(customer_id).append("/address").toString();
    }
}
