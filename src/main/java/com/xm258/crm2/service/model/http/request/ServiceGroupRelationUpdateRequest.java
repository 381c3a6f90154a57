package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Carries customer ids and source and target group ids as strings, sent to the customer group
 * relation path.
 */
public class ServiceGroupRelationUpdateRequest extends BasicRequest{
	
	public String customer_ids;
	public String from_group_ids;
	public String to_group_ids;

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getServiceUrl()+"/customer/group/relation";
	}

}
