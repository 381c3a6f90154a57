/*
 * Builds the cooperator increment path for customer_id by appending onto the inherited urlBuilder
 * and returning its text; identity stays out of the path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CooperatorIncrementRequest extends BasicRequest {

    public long customer_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getSalecrmUrl())
                .append("/customer/").append(customer_id).append("/cooperator/increment").toString();
    }

}
