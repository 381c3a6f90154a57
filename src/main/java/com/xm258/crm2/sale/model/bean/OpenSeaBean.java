/*
 * Holds one open sea record in public fields and implements Transform to turn itself into a
 * PopItemData option.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.Transform;
import com.xm258.crm2.sale.view.pop.PopItemData;

/**
 * 公海, 转换为弹窗选项时只用到id与title
 */

public class OpenSeaBean implements Transform<PopItemData> {

    public long id;
    public long company_id;
    public String title;
    public String description;
    public long create_uid;
    public long insert_time;
    public long update_uid;
    public long update_time;
    public int is_system;
    public int is_using;
    public int is_delete;
    public int fetch_type;
    public int action_type;
    public long action_time;


    /**
     * Copies only id and title and always starts the item unselected; every other field is
     * dropped.
     */
    @Override
    public PopItemData transform() {
        PopItemData popItemData = new PopItemData();
        popItemData.title = this.title;
        popItemData.id = this.id;
        popItemData.selected = false;
        return popItemData;
    }
}
