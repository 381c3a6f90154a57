package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Lists customers; range is set by the only constructor, and every other filter stays null until
 * set.
 */
public class ServiceCustomerListGetRequest extends BasicRequest {

    //客户范围
    public int range;
    //分组ID
    public Long group_id;
    //公海ID
    public Long open_sea_id;
    //过滤器ID
    public Long filter_id;
    //过滤条件
    public List<ConditionFilterModel> conditions;
    //排序条件
    public List<ConditionSoreModel> sort;

    //分页信息
    public PageInfoModel page_info;

    {
        // Instance initializers run before the constructor body, so page_info already exists
        // inside it.
        page_info = new PageInfoModel();
    }

    public ServiceCustomerListGetRequest(int range) {
        this.range = range;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer/list").toString();
    }

    @Override
    public String toString() {
        // Log text uses the label getCustomerRequest and the key condition for conditions.
        return "getCustomerRequest{" +
                "range=" + range +
                ", group_id=" + group_id +
                ", open_sea_id=" + open_sea_id +
                ", filter_id=" + filter_id +
                ", condition=" + conditions +
                ", sort=" + sort +
                ", page_info=" + page_info +
                '}';
    }
}
