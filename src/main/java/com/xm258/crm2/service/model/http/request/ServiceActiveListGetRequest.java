package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Lists activities; group_id, filter_id, conditions and sort all stay null until a caller sets
 * them.
 */
public class ServiceActiveListGetRequest extends BasicRequest {

    //分组ID
    public Long group_id;
    //过滤器ID
    public Long filter_id;
    //过滤条件
    public java.util.List<ConditionFilterModel> conditions;
    //排序条件
    public List<ConditionSoreModel> sort;

    //分页信息
    public PageInfoModel page_info;

    {
        // Created up front so callers can set paging values without a null check.
        page_info = new PageInfoModel();
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/list";
    }

}
