/*
 * Reads the log of one business record at .../customer/business/{business_id}/log, with the
 * conditions list carried alongside and kept out of the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

public class BizChanceLogRequest extends BasicRequest {

    public long business_id;
    public List<ConditionFilterModel> conditions;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/log";
    }
}
