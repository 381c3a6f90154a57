/*
 * Request at the fixed path .../business/history; neither type nor key enters the path, and type
 * reads 0 when unset.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceHistoryRequest extends BasicRequest {

    public int type;
    public String key = "";

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/business/history";
    }
}
