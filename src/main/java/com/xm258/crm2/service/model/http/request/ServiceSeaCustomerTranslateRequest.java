package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * 开发池客户转移到某一个开放池中
 */
public class ServiceSeaCustomerTranslateRequest extends BasicRequest{
	
	/**
	 * ids is one string; to_opensea_id is a primitive long and is always set by the constructor.
	 */
	public  String ids;
	public  long to_opensea_id;

	public ServiceSeaCustomerTranslateRequest(String ids, long to_opensea_id) {
		super();
		this.ids = ids;
		this.to_opensea_id = to_opensea_id;
	}

	/* (non-Javadoc)
	 * @see com.xm258.core.model.http.entity.BasicRequest#getHttpRequestPath()
	 */
	@Override
	public String getHttpRequestPath() {
		return ModuleHostUrls.getServiceUrl()+"/customer/opensea/translate";
	}

}
