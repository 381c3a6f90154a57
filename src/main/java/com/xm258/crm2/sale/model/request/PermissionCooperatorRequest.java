/*
 * Field-less request whose only behaviour is returning the customer cooperator permission path on
 * the sale CRM host.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class PermissionCooperatorRequest extends BasicRequest {

	@Override
	public String getHttpRequestPath() {

		return ModuleHostUrls.getSalecrmUrl()+"/customer/cooperator/permission";
	}

}
