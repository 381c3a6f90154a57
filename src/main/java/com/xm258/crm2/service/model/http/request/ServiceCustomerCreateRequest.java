package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.crm2.sale.model.request.dto.CustomerDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Creates a customer together with its contacts; contact_data may hold several entries.
 */
public class ServiceCustomerCreateRequest extends BasicRequest {

    //客户信息
    public CustomerDataModel customer_data;
    //联系人信息
    public List<ContactDataModel> contact_data;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer";
    }

}
