package com.xm258.workspace.card.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A WeChat contact of the user's card (a visitor who opened it): names, phone, remark, owner, the customer it is related to (0: none), its groups (comma-separated ids), tags and where it came from.
 */
public class WCBean implements Serializable {
    private long relation_id;
    private long wechat_id;
    private String wechat_name;
    private String avatar;
    private String tel;
    private String remark_name;
    private long wechat_owner;
    private long customer_id;
    private String customer_name;
    private String group_id;
    private List<WCTag> tags;
    private int source;
    private long last_activity_time;

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public long getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(long wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public long getWechat_owner() {
        return wechat_owner;
    }

    public void setWechat_owner(long wechat_owner) {
        this.wechat_owner = wechat_owner;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public List<WCTag> getTags() {
        return tags;
    }

    public void setTags(List<WCTag> tags) {
        this.tags = tags;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getLast_activity_time() {
        return last_activity_time;
    }

    public void setLast_activity_time(long last_activity_time) {
        this.last_activity_time = last_activity_time;
    }

}
