package com.xm258.crm2.sale.model.vo;

import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;

import java.io.Serializable;

/**
 * A contact in the recycle bin: id is the contact's, recycle_id the recycle entry's; status 1 =
 * selected.
 */
public class ContactModel4Recycle implements Serializable {
    public long id;
    public long recycle_id;
    public String name;
    public String mobile;
    public String email;
    public long customer_id;
    public String customer_name;
    public String reason;
    public long update_time;
    public long update_uid;
    public long owner_uid;
    public int status;

    /** What the recycle detail screen shows of the entry. */
    public RecycleCommonFilterBean getFilterBean() {
        RecycleCommonFilterBean bean = new RecycleCommonFilterBean();
        bean.relation_id = id;
        bean.update_uid = update_uid;
        bean.update_time = update_time;
        bean.comment = reason;
        return bean;
    }
}
