/*
 * Holds one customer record as a serializable bean over the fields inherited from DBCustomer,
 * adding three constructors and overriding every accessor. Most getters return the inherited field
 * directly, and every setter assigns it directly, so reads and writes meet on the same shared
 * field. Four getters near the end instead call the superclass getter. No method validates or
 * converts its argument, and no call order is required: for the field-reading getters, a value set
 * is returned exactly as given, null included.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * The fields are declared in DBCustomer and reached here as this.x, so they must stay visible to
 * this subclass; renaming or retyping one there breaks the matching constructor line and accessors
 * here.
 */
public class DBSCustomer extends DBCustomer implements Serializable {

    /**
     * Assigns nothing itself, so each field keeps whatever DBCustomer's no-arg constructor gave
     * it.
     */
    public DBSCustomer() {
    }

    /**
     * Builds a key-only instance: new DBSCustomer(42L) returns 42 from getId(), and every other
     * field stays as DBCustomer's no-arg constructor left it.
     */
    public DBSCustomer(Long id) {
        this.id = id;
    }

    /**
     * Copies the forty arguments one to one into the fields of the same name, with no checks, so a
     * null argument is stored as null. Neighbouring parameters often share a type, so a call that
     * swaps two of them still compiles and stores values in the wrong fields. The time-named
     * fields are mixed: last_active_time and last_order_time take Long, while recovery_time,
     * insert_time, update_time and action_time take String.
     */
    public DBSCustomer(Long id, String name, Long owner_uid, Integer is_important, Long company_id, Boolean is_delete, Long open_sea_id, Long primary_contact_id, Long last_active_time, String last_active_content, Long last_fetch_uid, Long last_active_uid, Integer active_count, Integer back_opensea_count, Integer change_owner_count, Long last_active_record_time, Long last_order_time, Long back_opensea_time, String back_opensea_reason, String recovery_time, String insert_time, String update_time, String action_time, Long update_uid, Integer action_type, Integer order_count, Long department_id, Long create_uid, Long crm_uid, Boolean is_white, String cooperator_ids, String group_ids, Long start_order_time, Boolean is_recycle, Boolean is_inventory, String customer_address, String cooperatorString, String formRule, String customFields, Integer add_owner) {
        this.id = id;
        this.name = name;
        this.owner_uid = owner_uid;
        this.is_important = is_important;
        this.company_id = company_id;
        this.is_delete = is_delete;
        this.open_sea_id = open_sea_id;
        this.primary_contact_id = primary_contact_id;
        this.last_active_time = last_active_time;
        this.last_active_content = last_active_content;
        this.last_fetch_uid = last_fetch_uid;
        this.last_active_uid = last_active_uid;
        this.active_count = active_count;
        this.back_opensea_count = back_opensea_count;
        this.change_owner_count = change_owner_count;
        this.last_active_record_time = last_active_record_time;
        this.last_order_time = last_order_time;
        this.back_opensea_time = back_opensea_time;
        this.back_opensea_reason = back_opensea_reason;
        // From here to action_time the values are Strings, unlike the Long time fields assigned
        // just above.
        this.recovery_time = recovery_time;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.action_time = action_time;
        this.update_uid = update_uid;
        this.action_type = action_type;
        this.order_count = order_count;
        this.department_id = department_id;
        this.create_uid = create_uid;
        this.crm_uid = crm_uid;
        this.is_white = is_white;
        this.cooperator_ids = cooperator_ids;
        this.group_ids = group_ids;
        this.start_order_time = start_order_time;
        this.is_recycle = is_recycle;
        this.is_inventory = is_inventory;
        this.customer_address = customer_address;
        this.cooperatorString = cooperatorString;
        this.formRule = formRule;
        this.customFields = customFields;
        // This is the last positional argument; a parameter inserted anywhere earlier shifts the
        // meaning of every later argument at existing call sites.
        this.add_owner = add_owner;
    }

    /**
     * This getter and the getters through getIs_inventory read the inherited field directly rather
     * than calling DBCustomer's getter, so any logic in the superclass getter is not applied to
     * these properties.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Writes the same field the id constructor sets; a later reassignment is seen by getId at
     * once.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getOwner_uid() {
        return this.owner_uid;
    }

    @Override
    public void setOwner_uid(Long owner_uid) {
        this.owner_uid = owner_uid;
    }

    /**
     * Unlike the Boolean is_ fields, this one is an Integer, so callers compare numbers, and it
     * may be null.
     */
    @Override
    public Integer getIs_important() {
        return this.is_important;
    }

    @Override
    public void setIs_important(Integer is_important) {
        this.is_important = is_important;
    }

    @Override
    public Long getCompany_id() {
        return this.company_id;
    }

    @Override
    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    /**
     * Returns a boxed Boolean that may be null; using it directly in an if condition unboxes it
     * and throws NullPointerException while it is unset.
     */
    @Override
    public Boolean getIs_delete() {
        return this.is_delete;
    }

    @Override
    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    @Override
    public Long getOpen_sea_id() {
        return this.open_sea_id;
    }

    @Override
    public void setOpen_sea_id(Long open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    @Override
    public Long getPrimary_contact_id() {
        return this.primary_contact_id;
    }

    @Override
    public void setPrimary_contact_id(Long primary_contact_id) {
        this.primary_contact_id = primary_contact_id;
    }

    @Override
    public Long getLast_active_time() {
        return this.last_active_time;
    }

    @Override
    public void setLast_active_time(Long last_active_time) {
        this.last_active_time = last_active_time;
    }

    @Override
    public String getLast_active_content() {
        return this.last_active_content;
    }

    @Override
    public void setLast_active_content(String last_active_content) {
        this.last_active_content = last_active_content;
    }

    @Override
    public Long getLast_fetch_uid() {
        return this.last_fetch_uid;
    }

    @Override
    public void setLast_fetch_uid(Long last_fetch_uid) {
        this.last_fetch_uid = last_fetch_uid;
    }

    @Override
    public Long getLast_active_uid() {
        return this.last_active_uid;
    }

    @Override
    public void setLast_active_uid(Long last_active_uid) {
        this.last_active_uid = last_active_uid;
    }

    /**
     * Counts are boxed Integers, so setActive_count(getActive_count() + 1) throws
     * NullPointerException while the field is still null.
     */
    @Override
    public Integer getActive_count() {
        return this.active_count;
    }

    @Override
    public void setActive_count(Integer active_count) {
        this.active_count = active_count;
    }

    @Override
    public Integer getBack_opensea_count() {
        return this.back_opensea_count;
    }

    @Override
    public void setBack_opensea_count(Integer back_opensea_count) {
        this.back_opensea_count = back_opensea_count;
    }

    @Override
    public Integer getChange_owner_count() {
        return this.change_owner_count;
    }

    @Override
    public void setChange_owner_count(Integer change_owner_count) {
        this.change_owner_count = change_owner_count;
    }

    @Override
    public Long getLast_active_record_time() {
        return this.last_active_record_time;
    }

    @Override
    public void setLast_active_record_time(Long last_active_record_time) {
        this.last_active_record_time = last_active_record_time;
    }

    @Override
    public Long getLast_order_time() {
        return this.last_order_time;
    }

    @Override
    public void setLast_order_time(Long last_order_time) {
        this.last_order_time = last_order_time;
    }

    @Override
    public Long getBack_opensea_time() {
        return this.back_opensea_time;
    }

    @Override
    public void setBack_opensea_time(Long back_opensea_time) {
        this.back_opensea_time = back_opensea_time;
    }

    @Override
    public String getBack_opensea_reason() {
        return this.back_opensea_reason;
    }

    @Override
    public void setBack_opensea_reason(String back_opensea_reason) {
        this.back_opensea_reason = back_opensea_reason;
    }

    /**
     * Held as a String, not a Long like back_opensea_time, and returned unparsed.
     */
    @Override
    public String getRecovery_time() {
        return this.recovery_time;
    }

    @Override
    public void setRecovery_time(String recovery_time) {
        this.recovery_time = recovery_time;
    }

    /**
     * insert_time is a String in this class, whereas DBSExecution and the comment and praise beans
     * keep it as a Long.
     */
    @Override
    public String getInsert_time() {
        return this.insert_time;
    }

    @Override
    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public String getUpdate_time() {
        return this.update_time;
    }

    @Override
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public String getAction_time() {
        return this.action_time;
    }

    @Override
    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    @Override
    public Long getUpdate_uid() {
        return this.update_uid;
    }

    @Override
    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    @Override
    public Integer getAction_type() {
        return this.action_type;
    }

    @Override
    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    @Override
    public Integer getOrder_count() {
        return this.order_count;
    }

    @Override
    public void setOrder_count(Integer order_count) {
        this.order_count = order_count;
    }

    @Override
    public Long getDepartment_id() {
        return this.department_id;
    }

    @Override
    public void setDepartment_id(Long department_id) {
        this.department_id = department_id;
    }

    @Override
    public Long getCreate_uid() {
        return this.create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    @Override
    public Long getCrm_uid() {
        return this.crm_uid;
    }

    @Override
    public void setCrm_uid(Long crm_uid) {
        this.crm_uid = crm_uid;
    }

    @Override
    public Boolean getIs_white() {
        return this.is_white;
    }

    @Override
    public void setIs_white(Boolean is_white) {
        this.is_white = is_white;
    }

    /**
     * Kept as one String, not a list; nothing in this class splits it or checks its format.
     */
    @Override
    public String getCooperator_ids() {
        return this.cooperator_ids;
    }

    @Override
    public void setCooperator_ids(String cooperator_ids) {
        this.cooperator_ids = cooperator_ids;
    }

    @Override
    public String getGroup_ids() {
        return this.group_ids;
    }

    @Override
    public void setGroup_ids(String group_ids) {
        this.group_ids = group_ids;
    }

    @Override
    public Long getStart_order_time() {
        return this.start_order_time;
    }

    @Override
    public void setStart_order_time(Long start_order_time) {
        this.start_order_time = start_order_time;
    }

    @Override
    public Boolean getIs_recycle() {
        return this.is_recycle;
    }

    @Override
    public void setIs_recycle(Boolean is_recycle) {
        this.is_recycle = is_recycle;
    }

    @Override
    public Boolean getIs_inventory() {
        return this.is_inventory;
    }

    @Override
    public void setIs_inventory(Boolean is_inventory) {
        this.is_inventory = is_inventory;
    }

    /**
     * From here the setter comes before its getter. The setter still writes the field directly.
     */
    @Override
    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    /**
     * Reads through DBCustomer's getter instead of the field, so the result is whatever that
     * getter produces from the value setCustomer_address stored. The same pattern holds for
     * cooperatorString, formRule and customFields below.
     */
    @Override
    public String getCustomer_address() {
        return super.getCustomer_address() ;
    }

    @Override
    public void setCooperatorString(String cooperatorString) {
        this.cooperatorString = cooperatorString;
    }

    @Override
    public String getCooperatorString() {
        return super.getCooperatorString();
    }

    @Override
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    @Override
    public String getFormRule() {
        return super.getFormRule();
    }

    /**
     * customFields and formRule are raw Strings here; this class neither parses nor checks their
     * content.
     */
    @Override
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    @Override
    public String getCustomFields() {
        return super.getCustomFields();
    }

    /**
     * Returns to direct field access, like the getters before getCustomer_address.
     */
    @Override
    public Integer getAdd_owner() {
        return this.add_owner;
    }

    @Override
    public void setAdd_owner(Integer add_owner) {
        this.add_owner = add_owner;
    }
}
