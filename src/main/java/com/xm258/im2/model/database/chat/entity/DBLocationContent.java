/*
 * Stores a shared location: coordinates kept as strings, an address text, a place title and a map
 * type, tied to its message by a transient msgId. toLocationContent builds one from picked values,
 * and toPio turns it back into a PioResult for a map or place view.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;

public class DBLocationContent extends DBBasicContent {

    private transient String msgId;
    private String lat;   //默认 string 类型
    private String lon;   //默认 string 类型
    private String text;
    private Integer mapType;
    private String title;

    public DBLocationContent(String msgId, String lat, String lon, String text, String title, Integer mapType) {
        this.msgId = msgId;
        this.lat = lat;
        this.lon = lon;
        this.text = text;
        this.title = title;
        this.mapType = mapType;

    }

    public DBLocationContent() {
    }

    public DBLocationContent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMapType() {
        return mapType;
    }

    public void setMapType(Integer mapType) {
        this.mapType = mapType;
    }

    /**
     * Fixed label used for previews; it does not depend on any stored field.
     */
    @Override
    public String getDescribe() {
        return "[位置信息]";
    }

    public static DBLocationContent toLocationContent(String msgId, String text, String title, String lat, String lon){
        DBLocationContent locationContent = new DBLocationContent();
        locationContent.setMsgId(msgId);
        locationContent.setText(text);
        locationContent.setLat(lat);
        locationContent.setLon(lon);
        // There is no mapType argument, so every location built here is stored with mapType 1,
        // while the other fields come straight from the arguments.
        locationContent.setMapType(1);
        locationContent.setTitle(title);

        return locationContent;
    }

    /**
     * title becomes the place name and text becomes its address.
     */
    public PioResult toPio(){
        PioResult pioResult = new PioResult();
        pioResult.setName(title);
        pioResult.setAddress(text);
        // lat and lon must hold decimal numbers such as "31.23"; Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null, so a record
        // without coordinates cannot be turned into a PioResult.
        pioResult.setLocation(new PioLocation(Double.parseDouble(lat),Double.parseDouble(lon)));
        return pioResult;
    }

    @Override
    public String toString() {
        return "DBLocationContent{" +
                "msgId='" + msgId + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", text='" + text + '\'' +
                ", mapType=" + mapType +
                '}';
    }
}
