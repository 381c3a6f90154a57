/*
 * Deletes a supplier; the id set by the constructor or the setter is added to the /supplier path.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPDeleteSupplierRequest extends BasicRequest{
	
	/**
	 * Boxed Long, so it can be null when passed to the constructor or setter.
	 */
	private Long supplier_id;

	public DRPDeleteSupplierRequest(Long supplier_id) {
		super();
		this.supplier_id = supplier_id;
	}

	@Override
	public String getHttpRequestPath() {
		// The id goes through the inherited jointStr before being appended, so that method decides
		// how it is joined to /supplier.
		return DrpHostUrl.getDrpUrl() + "/supplier" + jointStr(supplier_id);
	}

	public void setSupplier_id(Long supplier_id) {
		this.supplier_id = supplier_id;
	}
}
