/*
 * Edits a purchase order: purchase_id, set directly as a public field, picks the order in the
 * path, and bean becomes the request object.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddPurchaseRequestBean;

public class DRPEditPurchaseRequest extends BasicRequest{

	/**
	 * A primitive long, so it is 0 unless assigned, which gives the path /purchase/0.
	 */
	public long purchase_id;
	/**
	 * Returned as-is by getObject, so it is null if never assigned.
	 */
	public DRPAddPurchaseRequestBean bean;
	@Override
	public Object getObject() {
		return bean;
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/purchase/"+purchase_id;
	}

}
