/*
 * Holds one customer relation in the recycle list as private fields, each with a plain getter and
 * setter and no checks. Unlike most beans here, it does not implement Serializable, so Java
 * serialization of it throws NotSerializableException. Its name and three primary_contact fields
 * match the fields WhiteListBean copies into BaseCustomerModel, but this class has no such
 * conversion.
 */
package com.xm258.crm2.sale.model.bean;

/**
 *  客户关系回收的 bean
 *
 */
public class RecycleCustomerBean {

    /**
     * id : 关系id
     * owner_uid : 负责人的 uid
     * insert_time : 创建时间
     * comment : 描述
     * update_uid : 最后更新人的 uid
     */

    private long id;
    private long owner_uid;
    private long update_time;
    private long last_active_time;
    /**
     * name, comment, the contact name and the mobile are the String fields. All four stay null
     * until set, since nothing here gives them a default.
     */
    private String name;
    private String primary_contact_name;
    /**
     * primary_contact_id, primary_contact_name and primary_contact_mobile describe one contact,
     * but each has its own setter, so a caller replacing the contact must set all three.
     */
    private long primary_contact_id;
    private long insert_time;
    private String comment;
    private String primary_contact_mobile;
    /**
     * relation_id is a separate field from id, and the accessors never derive one from the other.
     */
    private long relation_id;
    private long update_uid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(long update_uid) {
        this.update_uid = update_uid;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getPrimary_contact_id() {
        return primary_contact_id;
    }

    public void setPrimary_contact_id(long primary_contact_id) {
        this.primary_contact_id = primary_contact_id;
    }

    public long getLast_active_time() {
        return last_active_time;
    }

    public void setLast_active_time(long last_active_time) {
        this.last_active_time = last_active_time;
    }

    public String getPrimary_contact_mobile() {
        return primary_contact_mobile;
    }

    public void setPrimary_contact_mobile(String primary_contact_mobile) {
        this.primary_contact_mobile = primary_contact_mobile;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getPrimary_contact_name() {
        return primary_contact_name;
    }

    public void setPrimary_contact_name(String primary_contact_name) {
        this.primary_contact_name = primary_contact_name;
    }
}
