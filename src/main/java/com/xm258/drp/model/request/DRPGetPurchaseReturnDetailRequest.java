/*
 * Fetches one purchase return. The subclass's id fills the same /purchase/return/{id} path that
 * DRPAddPurchaseReturnRequest uses.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public abstract class DRPGetPurchaseReturnDetailRequest extends BasicRequest{

	public abstract String getPurchaseId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/return/"+getPurchaseId();
	}

}
