/*
 * Request that edits an existing fee. The id selects the fee in the path, and the other private
 * fields, set through setters, hold the new contact, amount, description, type, time, owner,
 * custom fields and attachments. Primitive fields are 0 when never set.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.Map;

/**
 * Description:修改费用
 */
public class FeeEditRequest extends BasicRequest {

    /**
     * Fee being edited; it is the only field used in the path.
     */
    private long id;
    private long contact_id;
    /**
     * The amount is kept as a string, not a number, exactly as the caller passes it.
     */
    private String fee_money;
    private String fee_description;
    private int fee_type;
    private long fee_time;
    private long owner_uid;
    /**
     * Custom field values; the setter stores the caller's map reference itself, so later changes
     * to that map show up here.
     */
    private Map<String, Object> custom_fields;
    /**
     * Attachments are held as a single string.
     */
    private String fee_attachments;

    @Override
    public String getHttpRequestPath() {
        // The pieces join to "/customer/fee/" plus the id, so fee 12 gives "/customer/fee/12".
        return ModuleHostUrls.getSalecrmUrl()+  "/customer"+"/fee/"+id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public String getFee_description() {
        return fee_description;
    }

    public void setFee_description(String fee_description) {
        this.fee_description = fee_description;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public long getFee_time() {
        return fee_time;
    }

    public void setFee_time(long fee_time) {
        this.fee_time = fee_time;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public long getContact_id() {
        return contact_id;
    }

    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public String getFee_attachments() {
        return fee_attachments;
    }

    public void setFee_attachments(String fee_attachments) {
        this.fee_attachments = fee_attachments;
    }
}
