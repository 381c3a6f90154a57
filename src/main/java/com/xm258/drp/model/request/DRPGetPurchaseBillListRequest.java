package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Lists the bills of one purchase; the subclass's id "6" gives getDrpUrl() + "/purchase/6/bill".
 */
public abstract class DRPGetPurchaseBillListRequest  extends BasicRequest{

	protected abstract String getPurchaseId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/"+getPurchaseId()+"/bill";
	}


}
