/*
 * Carries the name, order and description of a group to insert. The empty constructor lets fields
 * be filled one by one, the full one sets all three, and toString prints all three.
 */
package com.xm258.crm2.sale.model.request.dto;

public class InsertGroupModel {
    public String name;
    public int order;
    public String description;


    public InsertGroupModel() {
    }

    public InsertGroupModel(String name, int order, String description) {
        this.name = name;
        this.order = order;
        this.description = description;
    }

    @Override
    public String toString() {
        return "InsertGroupModel{" +
                "name='" + name + '\'' +
                ", order=" + order +
                ", description='" + description + '\'' +
                '}';
    }
}
