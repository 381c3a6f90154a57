/*
 * Holds a customer comment record with customer id and update time and uid, and converts it into
 * either a recycle-bin filter row or a white-list entry.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.vo.WhiteListBiz;

public class CustomerExtend {
    /**
     * Starts as an empty string, so both conversions pass a non-null comment unless a null is
     * assigned later.
     */
    public String comment = "";
    public long id;
    public long customer_id;
    public long update_time;
    public long update_uid;

    /**
     * The recycle row takes customer_id as its relation_id and drops this record's own id, whereas
     * toWhiteListBean keeps id and customer_id separately.
     */
    public RecycleCommonFilterBean toRecycleBean() {
        RecycleCommonFilterBean bean = new RecycleCommonFilterBean();
        bean.relation_id = this.customer_id;
        bean.comment = this.comment;
        bean.update_uid = this.update_uid;
        bean.update_time = this.update_time;
        return bean;
    }

    public WhiteListBiz toWhiteListBean() {
        WhiteListBiz whiteListBean = new WhiteListBiz();
        whiteListBean.id = this.id;
        whiteListBean.comment = this.comment;
        whiteListBean.customer_id = this.customer_id;
        whiteListBean.update_uid = this.update_uid;
        whiteListBean.update_time = this.update_time;
        return whiteListBean;
    }

    @Override
    public String toString() {
        return "CustomerExtend{" +
                "id=" + id +
                ", comment='" + comment + '\'' +
                ", customer_id=" + customer_id +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                '}';
    }
}
