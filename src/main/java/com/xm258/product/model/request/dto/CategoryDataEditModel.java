/*
 * Has the same string fields as the create model plus a Long id, which the edit request puts in
 * its path.
 */
package com.xm258.product.model.request.dto;

public class CategoryDataEditModel {
    public Long id;
    public String parent_id;
    public String name;
    public String description;
    public String order;

}
