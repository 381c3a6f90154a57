/*
 * Adds cooperators to a business record at .../customer/business/{business_id}/cooperator, the
 * same path BizChanceGetCooperatorRequest builds.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.ArrayList;
import java.util.List;

public class BizChanceAddCooperatorRequest extends BasicRequest {

    public long business_id;
    /**
     * Starts as an empty list so callers can add ids without a null check.
     */
    public List<String> cooperator_ids = new ArrayList<>();

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/cooperator";
    }
}
