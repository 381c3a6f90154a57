/*
 * Holds one follow-up row in public serializable fields and converts it into the view-side
 * FollowedModel.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.core.utils.DateUtil;
import com.xm258.crm2.sale.model.vo.FollowedModel;

import java.io.Serializable;
import java.util.Date;

public class FollowSingleBean implements Serializable {

    public long id;
    public long customer_id;
    public String customer_name;
    public String content;
    public long create_uid;//跟进人id
    public long update_time;// 跟进时间
    public long owner_uid;
    public int has_permission;
    public int is_praise;

    public FollowedModel transformToFollowedModel() {
        FollowedModel model = new FollowedModel();
        model.id = id;
        model.customerName = customer_name;
        model.customer_id = customer_id;
        model.content = content;
        model.userId = create_uid;
        // Only 1 becomes true; 0, 2 or -1 all map to false. The same rule applies to is_praise
        // below.
        model.hasPermission = has_permission == 1 ? true : false;

        // Date(long) takes milliseconds since the epoch, so update_time must be in milliseconds. A
        // value in seconds, such as 1500000000, would be formatted as a time only days after the
        // epoch.
        Date date = new Date(update_time);
        model.timer = DateUtil.date2Str(date);
        model.isPraise = is_praise == 1 ? true : false;

        return model;
    }
}
