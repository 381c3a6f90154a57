/*
 * Plain record of one activity entry on a customer, holding its creator, counters, location, and
 * attachment strings as public fields.
 */
package com.xm258.crm2.sale.model.bean;

public class ActivityBean {

    public long id;
    public long customer_id;
    public long create_uid;
    public String content;
    public int is_importance;
    public int is_delete;
    public int comment_count;
    public int praise_count;
    public long insert_time;
    /**
     * Longitude and latitude are primitive doubles, so an activity with no location reads as 0.0,
     * not null.
     */
    public double longitude;
    public double latitude;
    public String address;
    public String address_json;
    public String images;
    public String voices;
    public String files;
    public int is_praise;

    /**
     * Lists all seventeen fields in declaration order.
     */
    @Override
    public String toString() {
        return "ActivityBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", create_uid=" + create_uid +
                ", content='" + content + '\'' +
                ", is_importance=" + is_importance +
                ", is_delete=" + is_delete +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", insert_time=" + insert_time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", address='" + address + '\'' +
                ", address_json='" + address_json + '\'' +
                ", images='" + images + '\'' +
                ", voices='" + voices + '\'' +
                ", files='" + files + '\'' +
                ", is_praise=" + is_praise +
                '}';
    }
}
