package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * page_info, conditions and sort have no initializers and stay null until set, unlike
 * the sales OrderFilterRequest. group_id defaults to 0.
 */
public class ServiceOrderListGetRequest extends BasicRequest {
    public Long filter_id;
    public long group_id;
    public PageInfoModel page_info;
    public List<ConditionFilterModel> conditions;
    public List<ConditionSoreModel> sort;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/order/list";
    }
}
