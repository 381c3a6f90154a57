/*
 * Holds the fields for creating a supplier and targets the DRP /supplier path. Values come in
 * through the four-argument constructor or through the setters. There are no getters, and this
 * class does not override getObject.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

import java.util.Map;

public class DRPAddSupplierRequest extends BasicRequest{
    /**
     * Set either from the constructor's suppliers_name parameter or through setSuppliers_name; the
     * plural spelling exists only in those two names.
     */
    private  String supplier_name;
    private  String contact_name;
    private  String contact_mobile;
    /**
     * Stored by reference, so later changes the caller makes to the map are visible through this
     * request.
     */
    private Map<String,Object> custom_fields;
    
    
    /**
     * Leaves all four fields null until the setters are called.
     */
    public DRPAddSupplierRequest() {
		super();
	}

	public DRPAddSupplierRequest(String suppliers_name, String contact_name, String contact_mobile,
			Map<String, Object> custom_fields) {
		super();
		this.supplier_name = suppliers_name;
		this.contact_name = contact_name;
		this.contact_mobile = contact_mobile;
		this.custom_fields = custom_fields;
	}

	@Override
	public String getHttpRequestPath() {
        // The path carries no id; the fields are the only supplier data held here.
        return DrpHostUrl.getDrpUrl() + "/supplier";
    }

	/**
	 * Despite its name, this setter writes the supplier_name field.
	 */
	public void setSuppliers_name(String suppliers_name) {
		this.supplier_name = suppliers_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public void setCustom_fields(Map<String, Object> custom_fields) {
		this.custom_fields = custom_fields;
	}
    
}
