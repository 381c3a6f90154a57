package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Identity must be given at construction; there is no no-argument constructor, unlike
 * the sales RuleRecycleReasonIncrementRequest.
 */
public class ServiceRuleOpenSeaIncrementRequest extends BasicRequest{
	
	public long identity;
	

	public ServiceRuleOpenSeaIncrementRequest(long identity) {
		super();
		this.identity = identity;
	}


	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getServiceUrl()+"/opensea/reason/rule/increment";
	}

}
