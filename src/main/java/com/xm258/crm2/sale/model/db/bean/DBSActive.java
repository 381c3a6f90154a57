/*
 * Subclass of DBActive that exposes its inherited fields through plain getters and setters and
 * adds constructors that fill them. No accessor converts or checks a value; each reads or writes
 * the inherited field directly, so text such as address_json, images, files or voices stays an
 * unparsed string here. Values enter either one at a time through the setters or all at once
 * through the full constructor, and they leave unchanged through the getters.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * Declares no fields of its own; every field it touches is inherited from DBActive.
 */
public class DBSActive extends DBActive implements Serializable {
    /**
     * Leaves every field as DBActive's initialisation sets it; callers fill values through the
     * setters.
     */
    public DBSActive() {
    }

    /**
     * Sets only the id, leaving every other field as DBActive initialises it.
     */
    public DBSActive(Long id) {
        this.id = id;
    }

    /**
     * Assigns each of its twenty-seven arguments to the inherited field of the same name, in
     * parameter order. Many adjacent parameters share a type, such as the Long ids and times or
     * the String fields address_json, images, files and voices. Their order is not checked, so
     * swapping two of them at a call site still compiles and silently stores the wrong values.
     */
    public DBSActive(Long id, String content, Long customer_id, Long open_sea_id, Long create_uid, Long update_uid, Double longitude, Double latitude, String address, Long company_id, Long insert_time, Long update_time,
                     Boolean is_importance, Boolean active_module, Integer active_type, Long item_id, Long new_owner_uid, Long old_owner_uid, Integer comment_count, Integer praise_count, Integer module, Integer active_way, String address_json,
                     String images, String files, String voices, Boolean is_praise) {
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
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getOpen_sea_id() {
        return this.open_sea_id;
    }

    public void setOpen_sea_id(Long open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_uid() {
        return this.update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    /**
     * Longitude and latitude are boxed Double values, so either one can be null on its own;
     * nothing here pairs them or checks their range.
     */
    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    /**
     * The Boolean flags here are boxed, so a getter can return null, and unboxing that value into
     * a boolean would throw NullPointerException.
     */
    public Boolean getIs_importance() {
        return this.is_importance;
    }

    public void setIs_importance(Boolean is_importance) {
        this.is_importance = is_importance;
    }

    public Boolean getActive_module() {
        return this.active_module;
    }

    public void setActive_module(Boolean active_module) {
        this.active_module = active_module;
    }

    public Integer getActive_type() {
        return this.active_type;
    }

    public void setActive_type(Integer active_type) {
        this.active_type = active_type;
    }

    public Long getItem_id() {
        return this.item_id;
    }

    public void setItem_id(Long item_id) {
        this.item_id = item_id;
    }

    /**
     * new_owner_uid and old_owner_uid are stored independently; nothing here requires them to
     * differ or to be set together.
     */
    public Long getNew_owner_uid() {
        return this.new_owner_uid;
    }

    public void setNew_owner_uid(Long new_owner_uid) {
        this.new_owner_uid = new_owner_uid;
    }

    public Long getOld_owner_uid() {
        return this.old_owner_uid;
    }

    public void setOld_owner_uid(Long old_owner_uid) {
        this.old_owner_uid = old_owner_uid;
    }

    /**
     * The counts are plain stored values; this class never increments them, so a new total has to
     * be written through the setter.
     */
    public Integer getComment_count() {
        return this.comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public Integer getPraise_count() {
        return this.praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getModule() {
        return this.module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getActive_way() {
        return this.active_way;
    }

    public void setActive_way(Integer active_way) {
        this.active_way = active_way;
    }

    /**
     * Returned exactly as stored; no parsing of this text happens here.
     */
    public String getAddress_json() {
        return this.address_json;
    }

    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    public String getImages() {
        return this.images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getFiles() {
        return this.files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getVoices() {
        return this.voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    public Boolean getIs_praise() {
        return this.is_praise;
    }

    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }
}
