/*
 * Carries a group's id together with its new name, order and description. The empty constructor
 * and the full one are both offered, and toString prints all four fields.
 */
package com.xm258.crm2.sale.model.request.dto;

public class UpdateGroupModel {
    /**
     * Primitive long, so it reads 0 when left unset.
     */
    public long id; // 分组id
    public String name;
    public int order;
    public String description;


    public UpdateGroupModel() {
    }

    public UpdateGroupModel(long id, String name, int order, String description) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.description = description;
    }

    @Override
    public String toString() {
        return "UpdateGroupModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", description='" + description + '\'' +
                '}';
    }
}
