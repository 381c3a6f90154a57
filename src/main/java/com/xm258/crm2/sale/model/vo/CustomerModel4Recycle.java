package com.xm258.crm2.sale.model.vo;

import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;

/**
 * A customer in the recycle bin: id is the customer's, recycle_id the recycle entry's.
 */
public class CustomerModel4Recycle extends BaseCustomerModel {
    public long recycle_id;
    public String reason;
    public long update_uid;
    public long update_time;
    public long last_active_time;
    public long insert_time;

    /** What the recycle detail screen shows of the entry. */
    public RecycleCommonFilterBean getFilterBean() {
        RecycleCommonFilterBean bean = new RecycleCommonFilterBean();
        bean.relation_id = id;
        bean.update_uid = update_uid;
        bean.update_time = update_time;
        bean.last_active_time = last_active_time;
        bean.comment = reason;
        return bean;
    }
}
