package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Request for the open sea increment path on the sale CRM host.
 */
public class ServiceOpenSeaIncrementRequest extends BasicRequest{
	
	/**
	 * Primitive long, so it is 0 when never assigned.
	 */
	public long identity;

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getServiceUrl()+"/opensea/increment";
	}

}
