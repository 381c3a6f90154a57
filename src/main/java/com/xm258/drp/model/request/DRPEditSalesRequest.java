package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;

/**
 * Edits a sales order using the creation bean type as the request object. The /sales path carries
 * no order id, unlike DRPAddSalesRequest, which appends a customer id.
 */
public class DRPEditSalesRequest  extends BasicRequest{

	public DRPAddSalesRequestBean bean;
	
	@Override
	public Object getObject() {
		return bean;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales";
	}

}
