/*
 * Reuses the CRM contact-delete request against the DRP path /customer/contact, which contains no
 * ids.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.ContactDeleteRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPContactDeleteRequest extends ContactDeleteRequest {
	
	/**
	 * Calls the parent's no-argument constructor implicitly, so no ids are set.
	 */
	public DRPContactDeleteRequest() {
		
	}
	
	/**
	 * Neither id is placed in the path; both are only passed to the parent constructor.
	 */
	public DRPContactDeleteRequest(String contact_id,String customer_id){
		super(contact_id, customer_id);
	}
    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/customer/contact";
    }
}
