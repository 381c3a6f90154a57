package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Fetches one purchase by the public purchaseId; "6" gives /purchase/6, and an unset field gives
 * /purchase/null.
 */
public class DRPGetPurchaseDetailRequest extends BasicRequest{

	public String purchaseId;

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/"+purchaseId;
	}

}
