/*
 * Request for the recycle rule reason increment endpoint, carrying a long identity.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class RuleRecycleReasonIncrementRequest extends BasicRequest {

	public long identity;

	/**
	 * The no-argument constructor leaves identity at 0 until the public field is assigned.
	 */
	public RuleRecycleReasonIncrementRequest() {
		super();
	}

	public RuleRecycleReasonIncrementRequest(long identity) {
		super();
		this.identity = identity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		// Builds the path by appending the host and the suffix to the inherited urlBuilder.
		return urlBuilder.append(ModuleHostUrls.getSalecrmUrl())
				.append("/recycle/rule/reason/increment").toString();
	}

}
