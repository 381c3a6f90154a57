/*
 * Asks for incremental changes to the form list as a whole. The path is the forms API base plus
 * "/increment", and the only field is identity, set through the sole constructor.
 */
package com.xm258.form.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.form.utils.FormHttpUtils;

/**
 * 表单增量更新
 */
public class FormIncrementRequest extends BasicRequest {

    public long identity;

    public FormIncrementRequest(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(FormHttpUtils.getFormApi())
                .append("/increment")
                .toString();
    }
}
