/*
 * Request for the recycle rule increment endpoint; the only constructor takes the long identity,
 * so callers must supply it when they create the request.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class RuleRecycleIncrementRequest extends BasicRequest{
	
	public long identity;
	

	public RuleRecycleIncrementRequest(long identity) {
		super();
		this.identity = identity;
	}


	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getSalecrmUrl()+"/recycle/rule/increment";
	}

}
