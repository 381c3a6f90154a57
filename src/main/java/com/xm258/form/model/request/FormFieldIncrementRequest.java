/*
 * Asks for incremental changes to one form's fields. The path is the forms API base, then "/", the
 * form id and "/field/increment", so form_id 12 ends in "/12/field/increment". identity is carried
 * as a field, not in the path.
 */
package com.xm258.form.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.form.utils.FormHttpUtils;

/**
 * 表单字段增量更新
 */
public class FormFieldIncrementRequest extends BasicRequest {

    public long identity;
    public long form_id;

    /**
     * Leaves both ids at 0, so the path segment becomes "/0/" unless form_id is set first.
     */
    public FormFieldIncrementRequest() {
    }

    public FormFieldIncrementRequest(long identity, long form_id) {
        this.identity = identity;
        this.form_id = form_id;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(FormHttpUtils.getFormApi())
                .append("/")
                .append(form_id)
                .append("/field/increment")
                .toString();
    }
}
