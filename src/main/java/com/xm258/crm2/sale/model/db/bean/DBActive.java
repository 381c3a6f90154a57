/*
 * Holds one sales activity record as a serializable bean: its text, the customer and open sea it
 * belongs to, who created and updated it, an optional location, media strings, and comment and
 * praise counters. Instances start empty, with only an id, or from the full constructor, and are
 * then read and changed through plain accessors that apply no validation or defaults. The attached
 * customer_info is kept apart and set only through its setter. toFormFieldModelMap copies a fixed
 * subset of seven values into a map keyed by field name.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.xm258.crm2.sale.model.bean.CustomerInfo;

import java.io.Serializable;
import java.util.HashMap;

public class DBActive implements Serializable {
    /**
     * Related customer object. No constructor sets it, so it stays null until setCustomer_info is
     * called. The class is Serializable and this field is not transient, so a non-null value is
     * serialized with the record and must itself be serializable.
     */
    protected CustomerInfo customer_info;
    /**
     * Record key. It is null on objects made by the no-argument constructor until setId is called.
     */
    protected Long id;
    /**
     * 销售记录详情
     */
    protected String content;
    /**
     * 客户
     */
    protected Long customer_id;
    /**
     * 公海id
     */
    protected Long open_sea_id;
    /**
     * 创建人
     */
    protected Long create_uid;
    /**
     * 更新人
     */
    protected Long update_uid;
    /**
     * 经度
     */
    protected Double longitude;
    /**
     * 纬度
     */
    protected Double latitude;
    /**
     * 地址
     */
    protected String address;

    /**
     * 公司id
     */
    protected Long company_id;
    /**
     * 插入时间
     */
    protected Long insert_time;
    /**
     * 更新时间
     */
    protected Long update_time;
    /**
     * 是否重要
     */
    protected Boolean is_importance;
    /**
     * Boolean flag with no default. Like every boxed field here it can be null, so a caller that
     * unboxes it in a condition must check for null first or get a NullPointerException.
     */
    protected Boolean active_module;
    /**
     * 动态类型
     */
    protected Integer active_type;
    /**
     * Carried only through the full constructor and its accessors. toFormFieldModelMap leaves it
     * out.
     */
    protected Long item_id;
    /**
     * 新负责人
     */
    protected Long new_owner_uid;
    /**
     * 老负责人
     */
    protected Long old_owner_uid;
    /**
     * 评论条目
     */
    protected Integer comment_count;
    /**
     * 点赞条目
     */
    protected Integer praise_count;
    /**
     * 模块
     */
    protected Integer module;
    /**
     * 动态方式
     */
    protected Integer active_way;
    /**
     * 地址json
     */
    protected String address_json;
    /**
     * 图片
     */
    protected String images;
    /**
     * 附件
     */
    protected String files;
    /**
     * 音频
     */
    protected String voices;
    /**
     * 是否已点赞
     */
    protected Boolean is_praise;

    /**
     * Leaves every field null, so values are filled in afterwards through the setters.
     */
    public DBActive() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public DBActive(Long id) {
        this.id = id;
    }

    /**
     * The parameter list follows the field declaration order and covers every field except
     * customer_info, so callers pass values positionally in that order. Arguments are stored as
     * given: nulls and unchecked numbers, such as a negative comment_count, pass straight through.
     */
    public DBActive(Long id, String content, Long customer_id, Long open_sea_id, Long create_uid, Long update_uid,
                    Double longitude, Double latitude, String address, Long company_id, Long insert_time, Long update_time,
                    Boolean is_importance, Boolean active_module, Integer active_type, Long item_id, Long new_owner_uid,
                    Long old_owner_uid, Integer comment_count, Integer praise_count, Integer module, Integer active_way,
                    String address_json, String images, String files, String voices, Boolean is_praise) {
        this.id = id;
        this.content = content;
        this.customer_id = customer_id;
        this.open_sea_id = open_sea_id;
        this.create_uid = create_uid;
        this.update_uid = update_uid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.company_id = company_id;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.is_importance = is_importance;
        this.active_module = active_module;
        this.active_type = active_type;
        this.item_id = item_id;
        this.new_owner_uid = new_owner_uid;
        this.old_owner_uid = old_owner_uid;
        this.comment_count = comment_count;
        this.praise_count = praise_count;
        this.module = module;
        this.active_way = active_way;
        this.address_json = address_json;
        this.images = images;
        this.files = files;
        this.voices = voices;
        this.is_praise = is_praise;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getOpen_sea_id() {
        return open_sea_id;
    }

    public void setOpen_sea_id(Long open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    /**
     * Returned as stored, with no range check. The value is null when no coordinate was set.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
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

    /**
     * Returns the boxed value as is, so it can be null rather than false.
     */
    public Boolean getIs_importance() {
        return is_importance;
    }

    public void setIs_importance(Boolean is_importance) {
        this.is_importance = is_importance;
    }

    public Boolean getActive_module() {
        return active_module;
    }

    public void setActive_module(Boolean active_module) {
        this.active_module = active_module;
    }

    public Integer getActive_type() {
        return active_type;
    }

    public void setActive_type(Integer active_type) {
        this.active_type = active_type;
    }

    public Long getItem_id() {
        return item_id;
    }

    public void setItem_id(Long item_id) {
        this.item_id = item_id;
    }

    public Long getNew_owner_uid() {
        return new_owner_uid;
    }

    public void setNew_owner_uid(Long new_owner_uid) {
        this.new_owner_uid = new_owner_uid;
    }

    public Long getOld_owner_uid() {
        return old_owner_uid;
    }

    public void setOld_owner_uid(Long old_owner_uid) {
        this.old_owner_uid = old_owner_uid;
    }

    /**
     * The counters are plain stored values. Nothing in this class increments them or keeps them in
     * step with actual comments or praises.
     */
    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public Integer getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getActive_way() {
        return active_way;
    }

    public void setActive_way(Integer active_way) {
        this.active_way = active_way;
    }

    public String getAddress_json() {
        return address_json;
    }

    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    /**
     * Like is_importance, this can be null, and unboxing it without a check throws.
     */
    public Boolean getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    /**
     * Builds a new map on each call with exactly seven entries, keyed content, customer_id,
     * is_importance, address, images, files and voices. HashMap accepts null values, so every key
     * is present even when its field is null. For example, a record with only content set still
     * yields seven keys, six of them mapped to null. The map is freshly made and its values are
     * immutable, so changing it does not affect this object.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", this.content);
        params.put("customer_id", this.customer_id);
        params.put("is_importance", this.is_importance);
        params.put("address", this.address);
        params.put("images", this.images);
        params.put("files", this.files);
        params.put("voices", this.voices);
        return params;
    }
}
