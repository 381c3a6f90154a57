/*
 * Request to the DRP "/supplier/increment" path that carries a single identity value, set by the
 * constructor and changeable through its setter.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPSupplierIncreaseRequest extends BasicRequest{
    private long identity;

    public DRPSupplierIncreaseRequest(long identity){
        this.identity = identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public long getIdentity() {
        return identity;
    }

    @Override
    public String getHttpRequestPath() {
        // The path does not include identity.
        return DrpHostUrl.getDrpUrl() + "/supplier/increment";
    }
}
