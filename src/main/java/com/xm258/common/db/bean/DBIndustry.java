/*
 * Holds one industry entry whose category and parent ids arrive as text, with numeric forms parsed
 * lazily and cached. Through DataConvertInterface it supplies the category id, the name, and a
 * relation id that points at the parent or, for top-level entries, at itself.
 */
package com.xm258.common.db.bean;

import com.xm258.common.activity.other.doubleListActivity.interfaces.DataConvertInterface;

import java.io.Serializable;

public class DBIndustry implements DataConvertInterface, Serializable {

    private long id;

    private String category_id;

    private String parent_id;

    private String name;

    private Integer level;

    /**
     * Cached numeric form of category_id. It is filled on the first getCategory_id_long call
     * unless a setter already supplied it; parent_id_long works the same way.
     */
    private Long category_id_long;

    private Long parent_id_long;

    public DBIndustry() {
    }

    public DBIndustry(long id) {
        this.id = id;
    }

    public DBIndustry(long id, String category_id, String parent_id, String name, Integer level, Long category_id_long, Long parent_id_long) {
        this.id = id;
        this.category_id = category_id;
        this.parent_id = parent_id;
        this.name = name;
        this.level = level;
        this.category_id_long = category_id_long;
        this.parent_id_long = parent_id_long;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setCategory_id_long(Long category_id_long) {
        this.category_id_long = category_id_long;
    }

    public void setParent_id_long(Long parent_id_long) {
        this.parent_id_long = parent_id_long;
    }

    /**
     * Parses category_id with Long.valueOf once and keeps the result. Null or non-numeric text
     * throws NumberFormatException. Changing category_id later does not refresh the cached number.
     */
    public Long getCategory_id_long() {
        if (category_id_long == null) {
            category_id_long = Long.valueOf(category_id);
        }
        return category_id_long;
    }

    /**
     * Same lazy parse as getCategory_id_long, applied to parent_id; relationId depends on it.
     */
    public Long getParent_id_long() {
        if (parent_id_long == null) {
            parent_id_long = Long.valueOf(parent_id);
        }
        return parent_id_long;
    }

    /**
     * Returns the parsed category id, so it can throw when category_id is not numeric.
     */
    @Override
    public Long dataId() {
        return getCategory_id_long();
    }

    @Override
    public String dataShowString() {
        return name;
    }

    /**
     * Example: with category_id "12", parent "0" gives 12 and parent "3" gives 3.
     */
    @Override
    public Long relationId() {
        // a parent id of 0 marks a top-level entry, which relates to itself
        return getParent_id_long().longValue() == 0L ? getCategory_id_long() : getParent_id_long();
    }
}
