/*
 * Creates a purchase return against an existing purchase. The subclass's bean becomes the request
 * object, and the subclass's purchase id is appended after /purchase/return/.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddPurchaseReturnRequestBean;

public abstract class DRPAddPurchaseReturnRequest extends BasicRequest {

	public abstract DRPAddPurchaseReturnRequestBean getDRPaddPurchaseReturnBean();
	public abstract String getPurchaseId();

	
	@Override
	public Object getObject() {
		return getDRPaddPurchaseReturnBean();
	}

	@Override
	public String getHttpRequestPath() {
		// With a purchase id of "15" the path is getDrpUrl() + "/purchase/return/15", the same
		// path that DRPGetPurchaseReturnDetailRequest builds for that id.
		return DrpHostUrl.getDrpUrl()+"/purchase/return/"+getPurchaseId();
	}

}
