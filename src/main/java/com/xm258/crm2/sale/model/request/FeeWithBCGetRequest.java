/*
 * Request for the fees tied to one business, with the id given at construction.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class FeeWithBCGetRequest extends BasicRequest {

    private long business_id;

    public FeeWithBCGetRequest(long business_id) {
        this.business_id = business_id;
    }

    @Override
    public String getHttpRequestPath() {
        // Business 3 gives "/business/3/fee"; unlike most paths here, it does not start with
        // "/customer".
        return ModuleHostUrls.getSalecrmUrl()+ "/business/" + business_id + "/fee";
    }

    public long getBusiness_id() {
        return business_id;
    }

    /**
     * Changing the id after construction changes the path the next time it is built.
     */
    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }
}
