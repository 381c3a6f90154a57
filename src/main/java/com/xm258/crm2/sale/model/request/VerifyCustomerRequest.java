/*
 * Request for the customer effective endpoint, with the customer id required by the only
 * constructor.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class VerifyCustomerRequest extends BasicRequest {

	public long customer_id;

	public VerifyCustomerRequest(long customer_id) {
		super();
		this.customer_id = customer_id;
	}

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		// The id becomes the last path segment after it passes through the inherited jointStr.
		return ModuleHostUrls.getSalecrmUrl()+"/customer/effective/" + jointStr(customer_id);
	}

}
