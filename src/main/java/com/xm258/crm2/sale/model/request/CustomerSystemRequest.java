/*
 * Request for a customer's info, addressed by a boxed customer_id.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerSystemRequest extends BasicRequest {
    /*
    客户Id
    */
    public Long customer_id;

    @Override
    public String getHttpRequestPath() {
        // Because customer_id is a Long, an unset id concatenates as "null", giving
        // "/customer/null/info".
        return ModuleHostUrls.getSalecrmUrl()+"/customer"+"/"+customer_id+"/"+"info";
    }
}
