/*
 * Request for incremental customer group data, keyed by an identity value, at the fixed path
 * "/customer/group/increment".
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class GroupIncrementRequest extends BasicRequest {

    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl()+"/customer"+"/"+"group"+"/"+"increment";
    }
}
