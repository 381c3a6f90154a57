/*
 * Holds one follow-up activity for a customer in public fields and copies it into either of two
 * database beans, DBActive or DBSActive. Both transfer methods build a new target and set the same
 * seventeen fields through setters, so the two results differ only in type.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBSActive;

public class FollowActive {
    public long id;//动态ID
    public long customer_id;//客户ID
    public long create_uid;//创建人ID
    public String content;//动态内容
    public long insert_time;//创建时间
    /**
     * Defaults to 0.0 when unset, as does latitude; the bean has no other marker for a missing
     * location.
     */
    public double longitude;//经度
    public double latitude;//纬度
    public String address;//地址名
    public String address_json;//地址JSON集合
    public String images;//图片
    public String files;//附件
    public String voices;//语音
    public int praise_count;//点赞数
    public int comment_count;//评论数
    public boolean is_praise;//当前用户是否点赞
    public boolean is_importance; //是否是重要跟进
    public CustomerInfo customer_info;//客户信息

    /**
     * Creates a new DBActive on each call and copies every field of this object into it. A field
     * added to this class must also be copied here and in transferToDBSActive, or it is dropped
     * from both results.
     */
    public DBActive transferToDBActive(){
        DBActive dbActive = new DBActive();
        dbActive.setId(this.id);
        dbActive.setContent(this.content);
        dbActive.setCustomer_id(this.customer_id);
        dbActive.setCreate_uid(this.create_uid);
        dbActive.setLongitude(this.longitude);
        dbActive.setLatitude(this.latitude);
        dbActive.setAddress(this.address);
        dbActive.setInsert_time(this.insert_time);
        dbActive.setIs_importance(this.is_importance);
        dbActive.setComment_count(this.comment_count);
        dbActive.setPraise_count(this.praise_count);
        dbActive.setAddress_json(this.address_json);
        dbActive.setImages(this.images);
        dbActive.setFiles(this.files);
        dbActive.setVoices(this.voices);
        dbActive.setIs_praise(this.is_praise);
        dbActive.setCustomer_info(this.customer_info);
        return dbActive;
    }
    /**
     * Mirrors transferToDBActive step for step but targets DBSActive. Keeping both lists of setter
     * calls in the same order makes it easy to check that neither misses a field.
     */
    public DBSActive transferToDBSActive(){
        DBSActive dbsActive = new DBSActive();
        dbsActive.setId(this.id);
        dbsActive.setContent(this.content);
        dbsActive.setCustomer_id(this.customer_id);
        dbsActive.setCreate_uid(this.create_uid);
        dbsActive.setLongitude(this.longitude);
        dbsActive.setLatitude(this.latitude);
        dbsActive.setAddress(this.address);
        dbsActive.setInsert_time(this.insert_time);
        dbsActive.setIs_importance(this.is_importance);
        dbsActive.setComment_count(this.comment_count);
        dbsActive.setPraise_count(this.praise_count);
        dbsActive.setAddress_json(this.address_json);
        dbsActive.setImages(this.images);
        dbsActive.setFiles(this.files);
        dbsActive.setVoices(this.voices);
        dbsActive.setIs_praise(this.is_praise);
        dbsActive.setCustomer_info(this.customer_info);
        return dbsActive;
    }
}
