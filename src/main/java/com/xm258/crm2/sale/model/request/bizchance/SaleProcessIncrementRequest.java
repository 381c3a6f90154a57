/*
 * Requests sales-process increments at the fixed path .../sales/process/increment; identity, set
 * by the constructor, is the only field declared here and does not enter the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class SaleProcessIncrementRequest extends BasicRequest {

    public SaleProcessIncrementRequest(long identity) {
        this.identity = identity;
    }

    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/sales/process/increment";
    }
}
