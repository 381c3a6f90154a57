/*
 * Reads permissions for one business record; business_id is boxed, so if left null the
 * concatenation ends the path in the text null.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChancePermissionRequest extends BasicRequest {
    public Long business_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/permission/" + business_id;
    }
}
