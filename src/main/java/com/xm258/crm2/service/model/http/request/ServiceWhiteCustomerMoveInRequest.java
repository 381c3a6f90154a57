package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Uses the same "/whitelist/customer" path as ServiceWhiteCustomerMoveOutRequest; ids here are a list of
 * Long.
 */
public class ServiceWhiteCustomerMoveInRequest extends BasicRequest{
	
	public List<Long> customer_ids;
	public String comment;
	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return urlBuilder.append(ModuleHostUrls.getServiceUrl())
				.append("/whitelist/customer").toString();
	}

}
