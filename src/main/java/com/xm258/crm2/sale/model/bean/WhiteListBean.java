/*
 * Holds one whitelist row as private fields with plain getters and setters, and turns it into a
 * BaseCustomerModel through transform. Only the customer and primary contact fields reach the
 * model, while id, update_uid, update_time, pinyin and comment stay in this bean.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.Transform;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;

/**
 * Implements Transform with BaseCustomerModel as its type argument, so transform must return that
 * type.
 */
public class WhiteListBean implements Transform<BaseCustomerModel> {

    /**
     * The row's own id, kept apart from customer_id. transform does not use it.
     */
    private long id;

    private long customer_id;

    private long update_uid;

    private long update_time;

    private String pinyin;

    private String name;

    private long primary_contact_id;

    private String primary_contact_name;

    private String primary_contact_mobile;

    private String comment;

    /**
     * Builds a new model on each call, so later changes to the model do not flow back to this
     * bean. Null strings pass through as null.
     */
    @Override
    public BaseCustomerModel transform() {
        BaseCustomerModel model = new BaseCustomerModel();
        // The model id takes customer_id, not this.id. For example, a row with id 5 and
        // customer_id 12 yields a model with id 12.
        model.id = this.customer_id;
        model.name = this.name;
        model.primaryContactId = this.primary_contact_id;
        model.primaryContactName = this.primary_contact_name;
        model.primaryContactMobile = this.primary_contact_mobile;
        return model;
    }

    public long getPrimary_contact_id() {
        return primary_contact_id;
    }

    public void setPrimary_contact_id(long primary_contact_id) {
        this.primary_contact_id = primary_contact_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPrimary_contact_mobile() {
        return primary_contact_mobile;
    }

    public void setPrimary_contact_mobile(String primary_contact_mobile) {
        this.primary_contact_mobile = primary_contact_mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrimary_contact_name() {
        return primary_contact_name;
    }

    public void setPrimary_contact_name(String primary_contact_name) {
        this.primary_contact_name = primary_contact_name;
    }

    public long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(long update_uid) {
        this.update_uid = update_uid;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
