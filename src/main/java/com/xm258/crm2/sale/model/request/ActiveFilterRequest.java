/*
 * Carries customer name and content search text for activities to a fixed filter path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ActiveFilterRequest extends BasicRequest {

    //客户名称
    public String customer_name;
    //跟进内容
    public String content;
    //分页信息
    public PageInfoModel page_info;

    {
        // Gives each new request its own paging object, so callers can set its fields without a
        // null check.
        page_info = new PageInfoModel();
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/activity/filter";
    }

}
