/*
 * Posts a comment whose path puts relation_id under .../customer/business/common/, with
 * form_class_id fixed at construction and relation_id set afterwards, before the path is read.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceCommentRequest extends BasicRequest {
    public long relation_id;
    public int form_class_id;
    /**
     * Boxed, so unlike relation_id it may be left null.
     */
    public Long to_comment_id;
    public String content;

    public BizChanceCommentRequest(int form_class_id) {
        this.form_class_id = form_class_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/common/" + relation_id + "/comment";
    }
}
