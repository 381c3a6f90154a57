/*
 * Holds one supplier record with its order and payment totals, contact details and custom fields,
 * and turns it into a flat map for form editing. Custom fields exist as a JSON string and as a
 * parsed map. getCustomFields and getCustom_fields each fill their own side from the other through
 * JSONUtils when it is null, then cache it. toFormFieldModelMap relies on that lazy parse to merge
 * the custom values after the three editable fixed fields.
 */
package com.xm258.drp.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * drp 供应商表
 */
public class DBSupplier implements Serializable {

    /**
     * ID
     */
    private Long id;

    /**
     * 供应商名称
     */
    private String supplier_name;

    /**
     * 创建时间
     */
    private Long insert_time;

    /**
     * 更新时间
     */
    private Long update_time;

    /**
     * 单据总数
     */
    private Integer total_order_count;

    /**
     * 应付总金额
     */
    private Double total_payable_amount;

    /**
     * 已付总金额
     */
    private Double total_payed_amount;

    /**
     * 采购总金额
     */
    private Double total_purchase_amount;

    /**
     * 供应商联系人
     */
    private String contact_name;

    /**
     * 供应商联系方式
     */
    private String contact_mobile;

    // ------------------------------------------------ 自定义字段 ----------------------------------------------------
    /**
     * 自定义字段数据
     */
    private String customFields;

    /**
     * Parsed form of customFields. It stays null until getCustom_fields parses the string or
     * setCustom_fields supplies a map.
     */
    private Map<String, Object> custom_fields;

    public DBSupplier() {
    }

    public DBSupplier(Long id) {
        this.id = id;
    }

    /**
     * Accepts only the JSON string form of custom fields. The map is built lazily on the first
     * getCustom_fields call.
     */
    public DBSupplier(Long id, String supplier_name, Long insert_time, Long update_time, Integer total_order_count, Double total_payable_amount, Double total_payed_amount, Double total_purchase_amount, String contact_name, String contact_mobile, String customFields) {
        this.id = id;
        this.supplier_name = supplier_name;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.total_order_count = total_order_count;
        this.total_payable_amount = total_payable_amount;
        this.total_payed_amount = total_payed_amount;
        this.total_purchase_amount = total_purchase_amount;
        this.contact_name = contact_name;
        this.contact_mobile = contact_mobile;
        this.customFields = customFields;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Integer getTotal_order_count() {
        return total_order_count;
    }

    public void setTotal_order_count(Integer total_order_count) {
        this.total_order_count = total_order_count;
    }

    public Double getTotal_payable_amount() {
        return total_payable_amount;
    }

    public void setTotal_payable_amount(Double total_payable_amount) {
        this.total_payable_amount = total_payable_amount;
    }

    public Double getTotal_payed_amount() {
        return total_payed_amount;
    }

    public void setTotal_payed_amount(Double total_payed_amount) {
        this.total_payed_amount = total_payed_amount;
    }

    public Double getTotal_purchase_amount() {
        return total_purchase_amount;
    }

    public void setTotal_purchase_amount(Double total_purchase_amount) {
        this.total_purchase_amount = total_purchase_amount;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    /**
     * Serializes custom_fields only while no string is cached, so a string already present takes
     * precedence over a map set later. Clearing it with setCustomFields(null) makes the next call
     * serialize again.
     */
    public String getCustomFields() {
        if (customFields == null)
            customFields = JSONUtils.toJson(custom_fields);
        return customFields;
    }

    /**
     * Parses on the first call and returns the cached map itself, so callers that edit it change
     * this object's state. A later setCustomFields does not re-parse while the map is set.
     */
    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null)
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        return custom_fields;
    }

    /**
     * Replaces only the map. Any previously cached customFields string is left as it was.
     */
    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * Copies supplier_name, contact_name and contact_mobile, then merges every custom field;
     * totals, ids and times are left out. A custom key equal to a fixed key, such as
     * "contact_name", overwrites the fixed value because putAll runs last.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("supplier_name", supplier_name);
        map.put("contact_name", contact_name);
        map.put("contact_mobile", contact_mobile);
        // The getter call forces the lazy parse, so the following putAll reads a filled field.
        // When the getter yields null, only the three fixed keys are returned.
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }
        return map;
    }

    @Override
    public String toString() {
        // Prints fields as stored without calling the lazy getters, so either custom field form
        // may show as null.
        return "DBSupplier{" +
                "id=" + id +
                ", supplier_name='" + supplier_name + '\'' +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", total_order_count=" + total_order_count +
                ", total_payable_amount=" + total_payable_amount +
                ", total_payed_amount=" + total_payed_amount +
                ", total_purchase_amount=" + total_purchase_amount +
                ", contact_name='" + contact_name + '\'' +
                ", contact_mobile='" + contact_mobile + '\'' +
                ", customFields='" + customFields + '\'' +
                ", custom_fields=" + custom_fields +
                '}';
    }
}
