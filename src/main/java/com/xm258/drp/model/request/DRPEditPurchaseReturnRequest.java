/*
 * Edits a purchase return by its id. The same DRPAddPurchaseReturnRequestBean type used for
 * creation becomes the request object.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddPurchaseReturnRequestBean;

public class DRPEditPurchaseReturnRequest  extends BasicRequest{

	/**
	 * Assigned directly by callers and defaults to 0. A value of 21 gives /purchase/return/21.
	 */
	public long purchase_return_id;
	public DRPAddPurchaseReturnRequestBean bean;
	
	@Override
	public Object getObject() {
		return bean;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/return/"+purchase_return_id;
	}

}
