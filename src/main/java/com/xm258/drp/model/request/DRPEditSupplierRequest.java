/*
 * Holds the fields for editing one supplier and addresses it by supplier_id. Values arrive through
 * the five-argument constructor or the setters. supplier_id is the only field with a getter.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

import java.util.Map;

public class DRPEditSupplierRequest extends BasicRequest{
	/**
	 * A primitive long that defaults to 0 when the no-argument constructor is used and
	 * setSupplier_id is never called.
	 */
	private long supplier_id;
    private  String supplier_name;
    private  String contact_name;
    private  String contact_mobile;
    /**
     * Kept by reference; the map is not copied.
     */
    private Map<String,Object> custom_fields;
	
	public DRPEditSupplierRequest() {
		super();
	}

	/**
	 * Takes the name as suppliers_name but stores it in supplier_name.
	 */
	public DRPEditSupplierRequest(long supplier_id, String suppliers_name, String contact_name, String contact_mobile,
			Map<String, Object> custom_fields) {
		super();
		this.supplier_id = supplier_id;
		this.supplier_name = suppliers_name;
		this.contact_name = contact_name;
		this.contact_mobile = contact_mobile;
		this.custom_fields = custom_fields;
	}

	@Override
	public String getHttpRequestPath() {
		// The id is passed to the inherited jointStr and the result is appended to /supplier, the
		// same way DRPDeleteSupplierRequest builds its path.
		return DrpHostUrl.getDrpUrl()+"/supplier"+jointStr(this.supplier_id);
	}


	public void setSupplier_id(long supplier_id) {
		this.supplier_id = supplier_id;
		
	}

	public long getSupplier_id() {
		return supplier_id;
	}

	/**
	 * Writes supplier_name despite the plural in the method name.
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
