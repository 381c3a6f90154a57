/*
 * Holds one form icon entry: title, form class id, background colour text and icon.
 * getColorParseString normalizes the colour text into a hash-prefixed string with no spaces.
 */
package com.xm258.common.db.bean;

import java.io.Serializable;

public class DBFormIcon implements Serializable{

    private Long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 表单分类的id
     */
    private Integer form_class_id;
    /**
     * 背景颜色
     */
    private String background_color;
    /**
     * icon
     */
    private String icon;
    /**
     * 插入时间
     */
    private Long insert_time;

    public DBFormIcon() {
    }

    public DBFormIcon(Long id) {
        this.id = id;
    }

    public DBFormIcon(Long id, String title, Integer form_class_id, String background_color, String icon, Long insert_time) {
        this.id = id;
        this.title = title;
        this.form_class_id = form_class_id;
        this.background_color = background_color;
        this.icon = icon;
        this.insert_time = insert_time;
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

    public Integer getForm_class_id() {
        return form_class_id;
    }

    public void setForm_class_id(Integer form_class_id) {
        this.form_class_id = form_class_id;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Trims the colour text, prefixes '#' when missing, then removes all inner spaces. For example
     * " ff 00 aa" becomes "ff 00 aa", then "#ff 00 aa", then "#ff00aa". Text that already starts
     * with "#" keeps a single hash. background_color must not be null, since trim is called on it.
     */
    public String getColorParseString() {
        String tmp = getBackground_color().trim();
        if (!tmp.startsWith("#")) {
            tmp = "#" + tmp;
        }
        return tmp.replaceAll(" ","");
    }

    /**
     * Lists every field except icon.
     */
    @Override
    public String toString() {
        return "DBFormIcon{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", form_class_id=" + form_class_id +
                ", background_color='" + background_color + '\'' +
                ", insert_time=" + insert_time +
                '}';
    }
}
