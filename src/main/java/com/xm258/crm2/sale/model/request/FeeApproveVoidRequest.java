package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Voids (作废) the approval of a fee, with the reason given.
 */
public class FeeApproveVoidRequest extends BasicRequest {
    private long id;//费用审批ID
    private String reason;

    public FeeApproveVoidRequest(long id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/fee/approve/void/" + id;
    }
}
