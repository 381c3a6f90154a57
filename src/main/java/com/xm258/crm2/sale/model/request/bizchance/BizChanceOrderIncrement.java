/*
 * Request subclass with no fields of its own whose path method returns null.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;

public class BizChanceOrderIncrement extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return null;
    }
}
