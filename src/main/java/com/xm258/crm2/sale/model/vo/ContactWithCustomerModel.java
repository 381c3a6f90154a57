package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact with its customer, as the contact detail head shows it.
 */
public class ContactWithCustomerModel implements Serializable {
    public String name;
    public String mobile;
    public Long customerId;
    public String customerName;
    public boolean isPrimary;
    public Long wechat_relation_id;
    public List<TagsModel> tags = new ArrayList<>();
}
