/*
 * Holds one activity record tied to a business chance: it extends DBActive, adds the business_id
 * link, and overrides DBActive's accessors with bodies that read and write the inherited fields
 * directly. There are three ways to build a record: empty, with only an id, or with every column
 * through the long constructor. The setters fill any field the constructor left null. No method
 * here validates, converts or links fields to one another, so whatever is stored is what the
 * getters and toString return.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

public class DBBizChanceActive extends DBActive implements Serializable {
    /**
     * The only column this class declares itself; every other field comes from DBActive. As a Long
     * it starts out null, and only the full constructor or setBusiness_id fills it.
     */
    private Long business_id; // 机会id int 发生动态的机会ID

    /**
     * Leaves every field null, business_id included, so all values must come through the setters
     * afterwards.
     */
    public DBBizChanceActive() {
    }

    /**
     * Sets only the inherited id. business_id stays null, so a record built this way has no chance
     * link until setBusiness_id is called.
     */
    public DBBizChanceActive(Long id) {
        this.id = id;
    }

    /**
     * Takes 28 arguments in a fixed order and stores each one as given, with no checks. Many
     * neighbouring parameters share a type (id, business_id; customer_id, open_sea_id, create_uid,
     * update_uid; the three owner and item ids), so passing two of them in swapped order still
     * compiles. Note that active_module is a Boolean while module is an Integer.
     */
    public DBBizChanceActive(Long id, Long business_id, String content, Long customer_id, Long open_sea_id, Long create_uid, Long update_uid, Double longitude, Double latitude, String address, Long company_id, Long insert_time, Long update_time, Boolean is_importance, Boolean active_module, Integer active_type, Long item_id, Long new_owner_uid, Long old_owner_uid, Integer comment_count, Integer praise_count, Integer module, Integer active_way, String address_json, String images, String files, String voices, Boolean is_praise) {
        this.id = id;
        this.business_id = business_id;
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

    /**
     * Because these overrides have their own bodies, a call made through a DBActive reference to
     * this object runs this code, not DBActive's, for every accessor down to is_praise.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declared only on this subclass, so code that holds the object as a DBActive must cast it to
     * read or change the chance link.
     */
    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Long getCustomer_id() {
        return customer_id;
    }

    @Override
    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public Long getOpen_sea_id() {
        return open_sea_id;
    }

    @Override
    public void setOpen_sea_id(Long open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    @Override
    public Long getCreate_uid() {
        return create_uid;
    }

    @Override
    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    @Override
    public Long getUpdate_uid() {
        return update_uid;
    }

    @Override
    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public Long getCompany_id() {
        return company_id;
    }

    @Override
    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    @Override
    public Long getInsert_time() {
        return insert_time;
    }

    @Override
    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    @Override
    public Long getUpdate_time() {
        return update_time;
    }

    @Override
    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public Boolean getIs_importance() {
        return is_importance;
    }

    @Override
    public void setIs_importance(Boolean is_importance) {
        this.is_importance = is_importance;
    }

    @Override
    public Boolean getActive_module() {
        return active_module;
    }

    @Override
    public void setActive_module(Boolean active_module) {
        this.active_module = active_module;
    }

    @Override
    public Integer getActive_type() {
        return active_type;
    }

    @Override
    public void setActive_type(Integer active_type) {
        this.active_type = active_type;
    }

    @Override
    public Long getItem_id() {
        return item_id;
    }

    @Override
    public void setItem_id(Long item_id) {
        this.item_id = item_id;
    }

    @Override
    public Long getNew_owner_uid() {
        return new_owner_uid;
    }

    @Override
    public void setNew_owner_uid(Long new_owner_uid) {
        this.new_owner_uid = new_owner_uid;
    }

    @Override
    public Long getOld_owner_uid() {
        return old_owner_uid;
    }

    @Override
    public void setOld_owner_uid(Long old_owner_uid) {
        this.old_owner_uid = old_owner_uid;
    }

    /**
     * comment_count and praise_count are plain stored Integers; these accessors do not recount or
     * clamp them and return null until they are set.
     */
    @Override
    public Integer getComment_count() {
        return comment_count;
    }

    @Override
    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    @Override
    public Integer getPraise_count() {
        return praise_count;
    }

    @Override
    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    @Override
    public Integer getModule() {
        return module;
    }

    @Override
    public void setModule(Integer module) {
        this.module = module;
    }

    @Override
    public Integer getActive_way() {
        return active_way;
    }

    @Override
    public void setActive_way(Integer active_way) {
        this.active_way = active_way;
    }

    @Override
    public String getAddress_json() {
        return address_json;
    }

    @Override
    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    @Override
    public String getImages() {
        return images;
    }

    @Override
    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public String getFiles() {
        return files;
    }

    @Override
    public void setFiles(String files) {
        this.files = files;
    }

    @Override
    public String getVoices() {
        return voices;
    }

    @Override
    public void setVoices(String voices) {
        this.voices = voices;
    }

    /**
     * is_praise is stored apart from praise_count, and setting one never changes the other.
     */
    @Override
    public Boolean getIs_praise() {
        return is_praise;
    }

    @Override
    public void setIs_praise(Boolean is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Prints business_id after customer_id rather than in constructor order. String fields are
     * wrapped in single quotes, so a null content prints as content='null' and looks the same as
     * the literal text "null". Numbers and Booleans print unquoted, and null ones print as null.
     */
    @Override
    public String toString() {
        return "DBBizChanceActive{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", customer_id=" + customer_id +
                ", business_id=" + business_id +
                ", open_sea_id=" + open_sea_id +
                ", create_uid=" + create_uid +
                ", update_uid=" + update_uid +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", address='" + address + '\'' +
                ", company_id=" + company_id +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", is_importance=" + is_importance +
                ", active_module=" + active_module +
                ", active_type=" + active_type +
                ", item_id=" + item_id +
                ", new_owner_uid=" + new_owner_uid +
                ", old_owner_uid=" + old_owner_uid +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", module=" + module +
                ", active_way=" + active_way +
                ", address_json='" + address_json + '\'' +
                ", images='" + images + '\'' +
                ", files='" + files + '\'' +
                ", voices='" + voices + '\'' +
                ", is_praise=" + is_praise +
                '}';
    }
}
