/*
 * Holds a sales process with its StageBean list. toString prints id, name, is_system and stages,
 * each stage through StageBean's own toString, but leaves out insert_time.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 销售流程及其阶段列表
 */
public class SaleProcessBean implements Serializable {

    public long id;
    public String name;
    public boolean is_system;
    public long insert_time;
    public List<StageBean> stages;

    @Override
    public String toString() {

        return "SaleProcessBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", is_system=" + is_system +
                ", stages=" + stages +
                '}';
    }
}
