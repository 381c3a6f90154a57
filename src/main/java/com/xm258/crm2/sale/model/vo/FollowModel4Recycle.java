package com.xm258.crm2.sale.model.vo;

import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;

/**
 * A follow record in the recycle bin: id is the record's, recycle_id the recycle entry's; status 1
 * = selected.
 */
public class FollowModel4Recycle extends FollowedModel {
    public long recycle_id;
    public String reason;
    public int status;
    public long update_time;
    public long update_uid;
    public long owner_uid;

    /** What the recycle detail screen shows of the entry. */
    public RecycleCommonFilterBean getFilterBean() {
        RecycleCommonFilterBean bean = new RecycleCommonFilterBean();
        bean.relation_id = id == null ? 0 : id;
        bean.update_uid = update_uid;
        bean.update_time = update_time;
        bean.comment = reason;
        return bean;
    }
}
