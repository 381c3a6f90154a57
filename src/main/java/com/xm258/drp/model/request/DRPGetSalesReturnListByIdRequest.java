package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Lists the returns of one sales order. An id of "5" gives getDrpUrl() + "/sales/5/return/", which
 * ends in a slash.
 */
public abstract class DRPGetSalesReturnListByIdRequest  extends BasicRequest{

	protected abstract String getSalesOrderId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales/"+getSalesOrderId()+"/return/";
	}


}
