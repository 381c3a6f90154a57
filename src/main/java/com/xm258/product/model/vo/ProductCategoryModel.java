/*
 * A plain holder of a category's attributes; because they are primitives, the numeric fields read
 * 0 and the flags read false when left unset.
 */
package com.xm258.product.model.vo;

public class ProductCategoryModel {
    public String description;
    public long form_id;
    public long id;
    public boolean is_leaf;
    public boolean is_system;
    public int level;
    public String name;
    public int order;
    public long parent_id;
}
