package com.xm258.crm2.sale.model.vo;

/**
 * A follow record (跟进记录) as the lists and the theme card show it.
 */
public class FollowedModel extends ThemeModel {
    public Long customer_id;
    public String customerName;
    public boolean hasPermission;

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }
}
