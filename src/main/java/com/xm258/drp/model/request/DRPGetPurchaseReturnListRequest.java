package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Lists the returns made against one purchase. The subclass's id "6" gives getDrpUrl() +
 * "/purchase/6/return".
 */
public abstract class DRPGetPurchaseReturnListRequest extends BasicRequest{

	protected abstract String getPurchaseReturnId();

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/"+getPurchaseReturnId()+"/return";
	}


}
