/*
 * Duplicate-check search request for a module, holding condition beans, paging info and a search
 * type. conditions and page_info start as empty, non-null objects so callers can fill them
 * directly; search_type is boxed and stays null unless set.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.DistinctConditionBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.ArrayList;
import java.util.List;

public class DistinctToolSearchRequest extends BasicRequest {
    /*
       搜索模块
    */
    public int module;

    /*
   查询条件
    */
    public List<DistinctConditionBean> conditions = new ArrayList<>();

    /*
       页面信息
    */
    public PageInfoModel page_info = new PageInfoModel();

    /*
       搜索类型
    */
    public Integer search_type;

    @Override
    public String getHttpRequestPath() {
        // The path is fixed and does not depend on any field.
        return ModuleHostUrls.getSalecrmUrl() + "/customer/distinct/search";
    }

    @Override
    public String toString() {
        // The text lists module, conditions and page_info only; search_type is not included.
        return "DistinctToolSearchRequest{" +
                "module=" + module +
                ", conditions=" + conditions +
                ", page_info=" + page_info +
                '}';
    }
}
