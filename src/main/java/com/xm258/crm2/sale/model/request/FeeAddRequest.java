/*
 * Request that adds a fee, holding the fee form data and approval data behind getters and setters;
 * both are null until set.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApproveDataBean;
import com.xm258.crm2.sale.model.bean.FeeFormBean;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Description:添加费用
 */
public class FeeAddRequest extends BasicRequest {

    /**
     * Contents of the fee form; the field is private, so callers set it through setForm_data.
     */
    private FeeFormBean form_data;
    /**
     * Approval details sent with the new fee, set through setApprove_data.
     */
    private ApproveDataBean approve_data;


    @Override
    public String getHttpRequestPath() {
        // The path is fixed at "/customer/fee" after the base URL; no field goes into it.
        return ModuleHostUrls.getSalecrmUrl()+  "/customer/fee";
    }

    public FeeFormBean getForm_data() {
        return form_data;
    }

    public void setForm_data(FeeFormBean form_data) {
        this.form_data = form_data;
    }

    public ApproveDataBean getApprove_data() {
        return approve_data;
    }

    public void setApprove_data(ApproveDataBean approve_data) {
        this.approve_data = approve_data;
    }
}
