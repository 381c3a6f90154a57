/*
 * Sends a new payment to the DRP service. Subclasses supply the payment bean, getObject returns
 * that bean as the request object, and the path is the DRP base URL followed by /payment.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPAddPaymentRequestBean;

public abstract class DRPAddPaymentRequest extends BasicRequest {

	protected abstract DRPAddPaymentRequestBean getDrpAddPaymentRequestBean();
	
	@Override
	public Object getObject() {
		return getDrpAddPaymentRequestBean();
	}

	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/payment";
	}

}
