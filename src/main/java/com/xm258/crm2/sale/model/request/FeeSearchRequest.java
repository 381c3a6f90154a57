/*
 * Request that searches fees by customer name, fee number, owner and group, with paging and sort.
 * The fields are public and also have getters and setters, so either route sets the same values.
 * page_info starts as a new PageInfoModel, while the others start null.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Description:通过搜索关键词查询 费用
 */
public class FeeSearchRequest extends BasicRequest {
    
    /*
     客户名称
     */
    public String customer_name;

    /*
    费用编号
    */
    public String fee_number;

    /*
    负责人id
    */
    public String owner_uid;

    /*
    组id
    */
    public String group_id;

    /*
    分页信息
    */
    public PageInfoModel page_info = new PageInfoModel();

    
	/*
    排序
    */

    public List<ConditionSoreModel> sort;

    @Override
    public String getHttpRequestPath() {
        // Fixed path "/customer/fee/filter"; all search values are carried as fields.
        return ModuleHostUrls.getSalecrmUrl()+  "/customer/fee/filter";
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getFee_number() {
        return fee_number;
    }

    public void setFee_number(String fee_number) {
        this.fee_number = fee_number;
    }

    /**
     * Owner and group ids are held as strings here, unlike the numeric ids in FeeListRequest.
     */
    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public PageInfoModel getPage_info() {
        return page_info;
    }

    /**
     * Passing null here replaces the default PageInfoModel created with the object.
     */
    public void setPage_info(PageInfoModel page_info) {
        this.page_info = page_info;
    }

	/**
	 * sort starts null and stays so unless it is assigned or set here.
	 */
	public List<ConditionSoreModel> getSort() {
		return sort;
	}

	public void setSort(List<ConditionSoreModel> sort) {
		this.sort = sort;
	}
}
