package com.xm258.product.model.bean;

import java.io.Serializable;

/**
 * 产品分类（接口返回的分类，及销售单产品所属的各级分类）
 */
public class ProductCategory implements Serializable {

    /** 分类id */
    private long id;
    /** 分类名称 */
    private String name;
    /** 上级分类id */
    private long parent_id;
    /** 分类层级 */
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


}
