/*
 * Creates a sales return tied to a sales order. The subclass's bean is the request object, and the
 * path ends in the sales order id.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddSalesReturnRequestBean;

public abstract class DRPAddSalesReturnRequest extends BasicRequest {

	public abstract DRPAddSalesReturnRequestBean getDrpSalesReturnBean();
	public abstract long getSalesOrderId();
	
	@Override
	public Object getObject() {
		return getDrpSalesReturnBean();
	}

	@Override
	public String getHttpRequestPath() {
		// A sales order id of 9 gives getDrpUrl() + "/sales/return/9".
		return DrpHostUrl.getDrpUrl()+"/sales/return/"+getSalesOrderId();
	}

}
