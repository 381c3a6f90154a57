/*
 * Creates a purchase order for a supplier. Subclasses provide both the bean, which getObject
 * returns as the request object, and the supplier id that ends the path.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddPurchaseRequestBean;

public abstract class DRPAddPurchaseRequest extends BasicRequest {

	public abstract DRPAddPurchaseRequestBean getDRPaddPurchaseBean();
	public abstract String getSuppilerId();
	
	@Override
	public Object getObject() {
		return getDRPaddPurchaseBean();
	}

	@Override
	public String getHttpRequestPath() {
		// With a supplier id of "7" the path is getDrpUrl() + "/purchase/7". A null id is
		// concatenated as the text null.
		return DrpHostUrl.getDrpUrl()+"/purchase/"+getSuppilerId();
	}

}
