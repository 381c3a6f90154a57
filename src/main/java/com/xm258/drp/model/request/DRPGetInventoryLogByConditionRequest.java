package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.model.bean.DRPGetInventoryLogByConditionRequestBean;

/**
 * Searches inventory logs by condition. The subclass supplies the condition bean, which getObject
 * returns as the request object, and the path is fixed at /inventory/search.
 */
public abstract class DRPGetInventoryLogByConditionRequest extends BasicRequest {

	/**
	 * Called on every getObject call, so the subclass decides whether a new bean or a cached one
	 * is returned.
	 */
	protected abstract DRPGetInventoryLogByConditionRequestBean getDrpGetInventoryLogByConditionbean();
	
	@Override
	public Object getObject() {
		return getDrpGetInventoryLogByConditionbean();
	}
	
	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/inventory/search";
	}

}
