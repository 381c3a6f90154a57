package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A contact as the lists and pickers show it.
 */
public class ContactModel implements Serializable {
    public long id;
    public String name;
    public String mobile;
    public Long customer_id;
    public String customer_name;
    public Long bizId;
    public Boolean is_primary;
    public boolean hasPermission;
    public Long wechat_relation_id;
    public List<TagsModel> tags;
}
