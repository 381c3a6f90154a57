/*
 * Request for incremental form field data, created through a static factory that records the
 * identity and addressed under the form API base.
 */
package com.xm258.common.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.form.utils.FormHttpUtils;

public class FieldRequest extends BasicRequest {

    private long identity;

    private FieldRequest(long identity) {
        this.identity = identity;
    }

    public static FieldRequest fieldRequest(long identity) {
        FieldRequest fieldRequest = new FieldRequest(identity);
        return fieldRequest;
    }

    @Override
    public String getHttpRequestPath() {
        // Unlike AreaRequest, the base comes from FormHttpUtils.getFormApi(), so the result ends
        // in field/increment under that prefix.
        return urlBuilder.append(FormHttpUtils.getFormApi()).append("field/increment").toString();

    }
}
