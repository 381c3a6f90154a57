package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 商机阶段
 */
public class StageBean implements Serializable {
    /**
     * status: 商机状态
     * percent: 商机赢单概率
     * form_id: 关联的表单
     * id: 商机阶段id
     * is_auto: 是否赢单后自动创建合同
     * order: 排序
     * remind_day: 跟进提醒天数
     * process_id: 所属流程id
     * is_remind: 是否设置跟进提醒
     * name: 商机阶段名称
     */

    public long id;
    public String name;
    public long process_id;
    public int order;
    public int status;
    /**
     * percent is an int, so only whole percentages can be held; a value like 33.5 cannot.
     */
    public int percent;
    public long form_id;
    public boolean is_auto;
    public boolean is_remind;
    /**
     * remind_day is held even when is_remind is false; nothing here ties the two together.
     */
    public int remind_day;

    @Override
    public String toString() {
        return "StageBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", process_id=" + process_id +
                ", order=" + order +
                ", status=" + status +
                ", percent=" + percent +
                ", form_id=" + form_id +
                ", is_auto=" + is_auto +
                ", is_remind=" + is_remind +
                ", remind_day=" + remind_day +
                '}';
    }
}
