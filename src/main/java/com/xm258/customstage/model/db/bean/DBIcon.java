/*
 * Stores an icon's id, title and source strings, keeping the sources both as an IconSrc object and
 * as a JSON string column, each built lazily from the other.
 */
package com.xm258.customstage.model.db.bean;

import com.xm258.core.utils.JSONUtils;
import com.xm258.customstage.model.bean.IconSrc;

import java.io.Serializable;

public class DBIcon implements Serializable{

    private Long id;

    private String title;

    private String srcListStr;

    private IconSrc src_list;

    public DBIcon() {
    }

    public DBIcon(Long id) {
        this.id = id;
    }

    public DBIcon(Long id, String title, String srcListStr) {
        this.id = id;
        this.title = title;
        this.srcListStr = srcListStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSrcListStr (String str) {
        this.srcListStr = str;
    }

    public String getSrcListStr() {
        // Built from src_list on first read and then cached, so an icon given only src_list gets
        // its JSON here; a later setSrc_list does not refresh it.
        if(srcListStr == null) {
            srcListStr = JSONUtils.toJson(src_list);
        }
        return srcListStr;
    }

    public IconSrc getSrc_list() {
        if(src_list == null) {
            // A null srcListStr is handed to JSONUtils as is; the parsed object is cached the same
            // way.
            src_list = JSONUtils.fromJson(srcListStr, IconSrc.class);
        }
        return src_list;
    }

    public void setSrc_list(IconSrc src_list) {
        this.src_list = src_list;
    }

}
