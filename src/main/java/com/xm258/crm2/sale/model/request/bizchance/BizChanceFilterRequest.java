/*
 * Filters business records by name, customer name and group at the fixed path
 * .../customer/business/filter.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceFilterRequest extends BasicRequest {

    public String name;
    public String customer_name;
    public Long group_id;
    /**
     * Created eagerly so page_info is non-null unless a caller replaces it with null.
     */
    public PageInfoModel page_info = new PageInfoModel();

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/filter";
    }
}
