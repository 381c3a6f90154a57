package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * Fetches the log of one inventory item. The public inventory_id picks the item in the path, and
 * page is held alongside it.
 */
public class DRPGetInventoryLogRequest extends BasicRequest{

	public Long  inventory_id;
	public Integer page;
	
	@Override
	public String getHttpRequestPath() {
		// inventory_id 4 gives getDrpUrl() + "/inventory/4/log". An unassigned null id is
		// concatenated as /inventory/null/log.
		return DrpHostUrl.getDrpUrl()+"/inventory/"+ inventory_id +"/log";
	}

}
