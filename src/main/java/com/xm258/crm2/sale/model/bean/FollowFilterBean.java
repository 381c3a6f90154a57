/*
 * Holds follow-up filter values as public serializable fields on top of RecycleCommonFilterBean,
 * which supplies update_time and relation_id. Its toString prints those inherited values mixed in
 * with its own seven fields.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 跟进筛选model类
 */

public class FollowFilterBean extends RecycleCommonFilterBean implements Serializable {
    public long id;//跟进id
    public long customer_id;//客户id
    public String customer_name;
    public String content;//内容
    public long create_uid;//创建人id
    public long owner_uid;//负责人id
    /**
     * Held as an int rather than a boolean; FollowSingleBean reads its field of the same name as
     * true only when it equals 1.
     */
    public int has_permission;

    @Override
    public String toString() {
        return "FollowFilterBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", customer_name='" + customer_name + '\'' +
                ", content='" + content + '\'' +
                ", create_uid=" + create_uid +
                ", update_time=" + update_time +
                ", owner_uid=" + owner_uid +
                ", relation_id=" + relation_id +
                ", has_permission=" + has_permission +
                '}';
    }
}
