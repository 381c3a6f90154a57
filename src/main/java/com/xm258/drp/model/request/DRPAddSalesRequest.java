/*
 * Creates a sales order for a customer. The subclass's bean is the request object, and the path is
 * built from the subclass's customer id.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;

public abstract class DRPAddSalesRequest extends BasicRequest {
	
	public abstract DRPAddSalesRequestBean getDrpSalesBean();
	public abstract long getCustomerId();
	@Override
	public Object getObject() {
		return getDrpSalesBean();
	}

	@Override
	public String getHttpRequestPath() {
		// The long id is appended in decimal, so a customer id of 42 gives /sales/42 and 0 gives
		// /sales/0.
		return DrpHostUrl.getDrpUrl()+"/sales/"+getCustomerId();
	}

}
