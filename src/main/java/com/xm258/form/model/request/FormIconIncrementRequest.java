/*
 * Asks for incremental icon changes. The path is always the forms API base plus "/icon/increment".
 * Unlike the field request, the class id is not in the path and travels as a field next to
 * identity.
 */
package com.xm258.form.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.form.utils.FormHttpUtils;

/**
 * 表单module增量更新
 */
public class FormIconIncrementRequest extends BasicRequest {

    public long identity;
    public long form_class_id;

    /**
     * Both fields stay 0 unless set afterwards.
     */
    public FormIconIncrementRequest() {
    }

    public FormIconIncrementRequest(long identity, long form_class_id) {
        this.identity = identity;
        this.form_class_id = form_class_id;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(FormHttpUtils.getFormApi())
                .append("/icon/increment")
                .toString();
    }
}
