/*
 * Carries a new activity for one business record; only business_id enters the path, as
 * .../customer/business/{business_id}/activity, while the other public fields stay outside it.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceAddActivityRequest extends BasicRequest {

    public long business_id;
    /**
     * Boxed, so it can be left null, unlike business_id.
     */
    public Integer is_importance;
    public String content;
    public String images;
    public String voices;
    public String files;
    public String address;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/activity";
    }
}
