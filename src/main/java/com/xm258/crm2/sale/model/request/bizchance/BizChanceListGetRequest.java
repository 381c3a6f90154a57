/*
 * Lists business records at the fixed path .../customer/business/list, narrowed by flow, group,
 * filter or stage ids plus sort and condition lists.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

public class BizChanceListGetRequest extends BasicRequest {

    /**
     * Boxed ids may be left null; page_info, sort and conditions also start null, unlike the
     * eagerly created page_info in BizChanceFilterRequest.
     */
    public Long flow_id;
    public Long group_id;
    public Long filter_id;
    public Long stage_id;
    public PageInfoModel page_info;
    public List<ConditionSoreModel> sort;
    public List<ConditionFilterModel> conditions;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/list";
    }
}
