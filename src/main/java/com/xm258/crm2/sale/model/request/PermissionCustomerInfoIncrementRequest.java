/*
 * Request for the incremental customer info permission endpoint, carrying a long identity.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class PermissionCustomerInfoIncrementRequest extends BasicRequest{
	
	public long identity;

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		// Builds the path by appending the host and the suffix to the urlBuilder inherited from
		// BasicRequest, not by string concatenation.
		return urlBuilder.append(ModuleHostUrls.getSalecrmUrl())
				.append("/customer/info/permission/increment").toString();
	}

}
