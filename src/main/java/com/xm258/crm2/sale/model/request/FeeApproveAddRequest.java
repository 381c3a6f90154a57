/*
 * Request that starts approval of a fee, carrying the fee id, the approver ids and the copied
 * users. The id goes into the path, so setId must be called before the path is built.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalCopyMan;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Description:发起费用审批
 */
public class FeeApproveAddRequest extends BasicRequest {
    private long id;//费用ID

    private List<Long> approve_user;//审批人

    private List<ApprovalCopyMan> cc_user;//抄送人

    @Override
    public String getHttpRequestPath() {
        // Fee 12 gives "/customer/fee/12/approve", and an unset id gives
        // "/customer/fee/0/approve". FeeApproveDeleteRequest builds the same path.
        return ModuleHostUrls.getSalecrmUrl()+  "/customer/fee/"+id+"/approve";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Long> getApprove_user() {
        return approve_user;
    }

    public void setApprove_user(List<Long> approve_user) {
        this.approve_user = approve_user;
    }

    public List<ApprovalCopyMan> getCc_user() {
        return cc_user;
    }

    public void setCc_user(List<ApprovalCopyMan> cc_user) {
        this.cc_user = cc_user;
    }

}
