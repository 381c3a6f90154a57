package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * The kind of an execution: its form (id and name, the category shown) and the form's icon.
 */
public class WorkingMethodModel implements Serializable {
    private Long id;
    private String category;
    private Long icon;
    private String description;

    public WorkingMethodModel(Long id, String category, Long icon, String description) {
        this.id = id;
        this.category = category;
        this.icon = icon;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public Long getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
