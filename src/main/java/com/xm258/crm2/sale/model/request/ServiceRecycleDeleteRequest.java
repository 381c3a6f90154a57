/*
 * Reuses the ids field and constructor of RecycleDeleteRequest but points the path at the service
 * host instead of the sale CRM host.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceRecycleDeleteRequest extends RecycleDeleteRequest {

	public ServiceRecycleDeleteRequest(String ids) {
		super(ids);
	}

	@Override
	public String getHttpRequestPath() {

		return ModuleHostUrls.getServiceUrl() + "/recycle";
	}

}
