/*
 * Field-less request for the whitelist rule path; its explicit constructor only calls super.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class RuleWhiteListRequest extends BasicRequest {

	public RuleWhiteListRequest() {
		super();

	}

	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getSalecrmUrl() + "/whitelist/rule";
	}

}
