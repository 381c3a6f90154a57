package com.xm258.product.model.db.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

/**
 * 产品表
 */
public class DBProduct implements Serializable {

    /**
     * 产品id
     */
    private Long id;

    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品分类id
     */
    private Long category_id;

    /**
     * 分类表单id（0 为无分类表单）
     */
    private long form_id;

    /**
     * 来源
     */
    private int source;

    /**
     * 销售价格
     */
    private Double price;

    /**
     * 促销价格
     */
    private Double promotion_price;

    /**
     * 成本价格
     */
    private Double cost_price;

    /**
     * 单位
     */
    private String unit;

    /**
     * 产品图片（JSON 文件列表）
     */
    private String product_images;

    /**
     * 备注
     */
    private String remark;

    /**
     * CRM 可见（400 为可见）
     */
    private Integer crm_visible;

    /**
     * 微信可见（402 为可见）
     */
    private Integer wechat_visible;

    /**
     * CRM 展示
     */
    private String crm_show;

    /**
     * 创建时间
     */
    private Long insert_time;

    /**
     * 更新时间
     */
    private Long update_time;

    /**
     * 自定义字段数据
     */
    private String customFields;

    /**
     * Parsed form of customFields, built lazily from the string by getCustom_fields (and the
     * string from it by getCustomFields), as in the other custom-field tables.
     */
    private Map<String, Object> custom_fields;

    public DBProduct() {
    }

    public DBProduct(Long id) {
        this.id = id;
    }

    public DBProduct(Long id, String name, Long category_id, long form_id, int source, Double price, Double promotion_price, Double cost_price, String unit, String product_images, String remark, Integer crm_visible, Integer wechat_visible, String crm_show, Long insert_time, Long update_time, String customFields) {
        this.id = id;
        this.name = name;
        this.category_id = category_id;
        this.form_id = form_id;
        this.source = source;
        this.price = price;
        this.promotion_price = promotion_price;
        this.cost_price = cost_price;
        this.unit = unit;
        this.product_images = product_images;
        this.remark = remark;
        this.crm_visible = crm_visible;
        this.wechat_visible = wechat_visible;
        this.crm_show = crm_show;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.customFields = customFields;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public long getForm_id() {
        return form_id;
    }

    public void setForm_id(long form_id) {
        this.form_id = form_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(Double promotion_price) {
        this.promotion_price = promotion_price;
    }

    public Double getCost_price() {
        return cost_price;
    }

    public void setCost_price(Double cost_price) {
        this.cost_price = cost_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProduct_images() {
        return product_images;
    }

    public void setProduct_images(String product_images) {
        this.product_images = product_images;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getCrm_visible() {
        return crm_visible;
    }

    public void setCrm_visible(Integer crm_visible) {
        this.crm_visible = crm_visible;
    }

    public Integer getWechat_visible() {
        return wechat_visible;
    }

    public void setWechat_visible(Integer wechat_visible) {
        this.wechat_visible = wechat_visible;
    }

    public String getCrm_show() {
        return crm_show;
    }

    public void setCrm_show(String crm_show) {
        this.crm_show = crm_show;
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

    public String getCustomFields() {
        if (customFields == null)
            customFields = JSONUtils.toJson(custom_fields);
        return customFields;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null)
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * The product's values for its form: the base fields under their field names, then the
     * custom fields.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("category_id", category_id);
        map.put("price", price);
        map.put("promotion_price", promotion_price);
        map.put("cost_price", cost_price);
        map.put("unit", unit);
        map.put("product_images", product_images);
        map.put("remark", remark);
        map.put("crm_visible", crm_visible);
        map.put("wechat_visible", wechat_visible);
        if (getCustom_fields() != null) {
            map.putAll(custom_fields);
        }
        return map;
    }

}
