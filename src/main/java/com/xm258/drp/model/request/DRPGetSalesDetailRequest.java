/*
 * Fetches one sales order by the subclass's id; "11" gives getDrpUrl() + "/sales/11".
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public abstract class DRPGetSalesDetailRequest extends BasicRequest {

	public abstract String getSalesOrderId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales/"+getSalesOrderId();
	}
}
