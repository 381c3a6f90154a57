/*
 * Fetches one sales return. The subclass's id fills /sales/return/{id}, the same path
 * DRPAddSalesReturnRequest builds from a long id.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public abstract class DRPGetSalesReturnDetailRequest extends BasicRequest {

	protected abstract String getSalesOrderId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/sales/return/"+getSalesOrderId();
	}
}
