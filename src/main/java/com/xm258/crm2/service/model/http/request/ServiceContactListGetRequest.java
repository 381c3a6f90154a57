package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Lists contacts; group_id, filter_id, conditions and sort stay null until set.
 */
public class ServiceContactListGetRequest extends BasicRequest {

    //分组ID
    public Long group_id;
    //过滤器ID
    public Long filter_id;
    //过滤条件
    public java.util.List<ConditionFilterModel> conditions;
    //排序条件
    public List<ConditionSoreModel> sort;

    /**
     * Unlike the other list requests here, page_info has no initializer and stays null until a
     * caller assigns one.
     */
    public PageInfoModel page_info;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/contact/list";
    }

}
