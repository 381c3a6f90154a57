/*
 * Holds the category fields for a create call; every field, including parent_id and order, is a
 * string.
 */
package com.xm258.product.model.request.dto;

import java.io.Serializable;

public class CategoryDataCreateModel implements Serializable{
    public String parent_id;
    public String name;
    public String description;
    public String order;
}
