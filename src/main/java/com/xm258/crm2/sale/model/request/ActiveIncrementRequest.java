/*
 * Points at the activity increment endpoint of the customer named by customer_id; identity is a
 * separate field kept out of the path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ActiveIncrementRequest extends BasicRequest {

    public long customer_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/activity/increment";
    }

}
