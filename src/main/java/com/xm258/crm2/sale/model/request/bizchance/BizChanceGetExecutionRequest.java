/*
 * Fetches one execution record by id alone at .../customer/business/executive/{id}; id is private
 * and write-only, so setId must run before the path is read.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceGetExecutionRequest extends BasicRequest {


    private long id;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/executive/" + id;
    }
}
