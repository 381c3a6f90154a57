package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddSalesReturnRequestBean;

/**
 * Edits a sales return with the creation bean type as the request object. The path /sales/return
 * carries no id.
 */
public class DRPEditSalesReturnRequest  extends BasicRequest{
	public DRPAddSalesReturnRequestBean bean;
	@Override
	public Object getObject() {
		return bean;
	}
	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales/return";
	}

}
