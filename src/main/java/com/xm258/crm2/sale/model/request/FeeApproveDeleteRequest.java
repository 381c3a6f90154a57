/*
 * Request that deletes a fee's approval; the fee id is fixed at construction and has no setter.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Description:删除费用审批
 */
public class FeeApproveDeleteRequest extends BasicRequest {

    private long id;//费用ID

    public FeeApproveDeleteRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // Same path as FeeApproveAddRequest, e.g. "/customer/fee/12/approve".
        return ModuleHostUrls.getSalecrmUrl()+  "/customer/fee/"+id+"/approve";
    }

}
