/*
 * Posts a praise under .../customer/business/common/{relation_id}/praise, like
 * BizChanceCommentRequest: form_class_id is fixed by the constructor while relation_id must be set
 * before the path is read.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChancePraiseRequest extends BasicRequest {


    public long relation_id;
    public int form_class_id;

    public BizChancePraiseRequest(int form_class_id) {
        this.form_class_id = form_class_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/common/" + relation_id + "/praise";
    }
}
