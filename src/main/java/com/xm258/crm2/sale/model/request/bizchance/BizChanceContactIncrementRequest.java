/*
 * Requests contact increments of one business record; the path ends in /contact/increment after
 * business_id, and identity stays out of the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceContactIncrementRequest extends BasicRequest {

    public long business_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/contact/increment";
    }
}
