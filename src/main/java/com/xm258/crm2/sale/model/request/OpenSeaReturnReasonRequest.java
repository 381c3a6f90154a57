/*
 * Request with no fields of its own whose path points at the open sea return reason rule endpoint
 * on the sale CRM host.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OpenSeaReturnReasonRequest extends BasicRequest{
	
	

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getSalecrmUrl()+"/opensea/reason/rule";
	}

}
