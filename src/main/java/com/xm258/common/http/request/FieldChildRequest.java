/*
 * Request for incremental CRM field data, holding a form id and an identity, with its path built
 * from the legacy API base.
 */
package com.xm258.common.http.request;

import com.xm258.common.http.DeprecatedHttpManager;
import com.xm258.core.model.http.entity.BasicRequest;

public class FieldChildRequest extends BasicRequest {

    public long identity;

    public long form_id;

    public FieldChildRequest() {

    }

    /**
     * Stores the arguments in the public fields; the no-argument constructor leaves both at 0.
     */
    public FieldChildRequest(long form_id, long identity) {
        this.form_id = form_id;
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(DeprecatedHttpManager.getAPI()).append("Crm/FieldIncrement").toString();
    }
}
