package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Same path and fields as ServiceWhiteCustomerMoveInRequest; only the class differs.
 */
public class ServiceWhiteCustomerMoveOutRequest extends BasicRequest {

	public List<Long> customer_ids;
	public String comment;

	@Override
	public String getHttpRequestPath() {
		return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/whitelist/customer")
				.toString();
	}

}
