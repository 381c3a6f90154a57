/*
 * Abstract request whose subclasses supply getBusinessId, which is called each time the path
 * .../customer/business/{id}/stage/restart is built.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public abstract class BizChanceProcessStageReStartRequest extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + getBusinessId() + "/stage/restart";
    }

    /**
     * Each subclass decides where this id comes from.
     */
    protected abstract long getBusinessId();

}
