package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceRuleGetTransferRequest extends BasicRequest{
	
	

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		// Path goes through the inherited urlBuilder: sale CRM host, then the transfer rule
		// suffix.
		return urlBuilder.append(ModuleHostUrls.getServiceUrl())
				.append("/customer/transfer/rule").toString();
	}

}
