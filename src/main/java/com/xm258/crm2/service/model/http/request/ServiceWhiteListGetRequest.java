package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * 获取白名单客户列表请求
 */
public class ServiceWhiteListGetRequest extends BasicRequest{
	
	//查询条件
	public List<ConditionFilterModel> conditions;
	//排序 
	public List<ConditionSoreModel> sort;
	
	
	public PageInfoModel page_info;
	
	
	


	/**
	 * Leaves conditions, sort and page_info null until they are assigned.
	 */
	public ServiceWhiteListGetRequest() {
		super();
		
	}

	/**
	 * This constructor does not set sort, so it stays null unless assigned afterwards.
	 */
	public ServiceWhiteListGetRequest(List<ConditionFilterModel> conditions, PageInfoModel pageInfoReq) {
		this.conditions = conditions;
		this.page_info = pageInfoReq;
		
	}

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getServiceUrl()+"/whitelist/customer/list";
	}

}
