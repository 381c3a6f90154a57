/*
 * Request for the fee list, filtered by group, saved filter and a condition list, with paging and
 * sort order. Every field is public and is either boxed or a list, so any field left unset stays
 * null.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Description:费用列表
 */
public class FeeListRequest extends BasicRequest {
    /**
     * 分组ID
     */
    public Long group_id;// 分组ID
    /**
     * 筛选ID
     */
    public Long filter_id;//筛选ID
    /**
     * 查询条件列表
     */
    public List<ConditionFilterModel> conditions;// 查询条件列表
    /**
     * 分页信息
     */
    public PageInfoModel page_info;// 分页信息
    /**
     * 排序
     */
    public List<ConditionSoreModel> sort;

    @Override
    public String getHttpRequestPath() {
        // The fixed path "/customer/fee/list" does not depend on the fields.
        return ModuleHostUrls.getSalecrmUrl()+  "/customer/fee/list";
    }
}
