package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Requests the incremental inventory feed at /inventory/increment. The public identity field is
 * not part of the path.
 */
public class DRPGetInventoryIncreaseRequest extends BasicRequest{

	/**
	 * Boxed, so it can be left null. Nothing in this class reads it.
	 */
	public Long  identity;
	@Override
	public String getHttpRequestPath() {
		return DrpHostUrl.getDrpUrl()+"/inventory/increment";
	}

}
