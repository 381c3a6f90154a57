/*
 * Describes one contact row in a filtered list used by the contact and recycle-bin screens, adding
 * contact fields to those it inherits from RecycleCommonFilterBean. It implements Serializable, so
 * every non-transient field added here must stay serializable. The Map in custom_fields is only
 * serializable when its concrete map and all of its values are.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 联系人模块，回收站模块过滤列表的数据bean。
 * <p>
 */

public class ContactFilterBean extends RecycleCommonFilterBean
        implements Serializable {

    /**
     * id : 808161435
     * name : 232
     * mobile : 232
     * owner_uid : 557
     * customer_id : 468542937
     * customer_name : 测试企业客户2
     * custom_fields : ["{\"456o81271748457268\":\"\",\"456o81271748457267\":\"\",\"456o81271748457266\":\"\",\"456o81271748457265\":\"\",\"456o81271748457264\":\"\",\"456o81271748457263\":[],\"456o81271748457262\":[],\"456o81271748457261\":\"\",\"456o81271748457260\":\"\",\"456o81271748457259\":\"\",\"456o81271748457258\":\"\",\"456o81271748457255\":\"\",\"456o81271748457254\":\"\",\"456o81271748457253\":\"\",\"456o81271748457252\":\"\",\"456o81271748457251\":\"\",\"456o81271748457250\":\"\",\"456o81271748457249\":\"\",\"456o81271748457248\":\"\",\"456o81271748457242\":\"\",\"003o73291458181412\":\"232\",\"456o81271748457266_RenderText\":\"\",\"456o81271748457265_RenderText\":\"\",\"456o81271748457264_RenderText\":\"\",\"456o81271748457263_RenderText\":[],\"456o81271748457262_RenderText\":[],\"456o81271748457261_RenderText\":\"\",\"456o81271748457260_RenderText\":\"\",\"456o81271748457259_RenderText\":\"因为我4为维斯\",\"456o81271748457258_RenderText\":\"\",\"456o81271748457255_RenderText\":\"\",\"456o81271748457254_RenderText\":\"\",\"456o81271748457253_RenderText\":\"\",\"456o81271748457252_RenderText\":[],\"456o81271748457251_RenderText\":\"\",\"456o81271748457250_RenderText\":[],\"456o81271748457249_RenderText\":\"\",\"456o81271748457248_RenderText\":\"\",\"456o81271748457242_RenderText\":\"\"}"]
     */

    public long id;
    public String name;
    public String mobile;
    public long owner_uid;
    public long customer_id;
    public String customer_name;
    /**
     * Maps custom form field keys to their values. In the sample above, each key is paired with a
     * key carrying a _RenderText suffix, and values there are either strings or arrays.
     */
    public Map<String, Object> custom_fields;
    /**
     * Kept as a raw int with no conversion here, unlike ContactBean.transform(), which reads only
     * 1 as having permission.
     */
    public int has_permission;

    @Override
    public String toString() {
        // relation_id is not declared in this class; it comes from RecycleCommonFilterBean, so the
        // printed text also shows that inherited field.
        return "ContactFilterBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", owner_uid=" + owner_uid +
                ", customer_id=" + customer_id +
                ", customer_name='" + customer_name + '\'' +
                ", custom_fields=" + custom_fields +
                ", has_permission=" + has_permission +
                ", relation_id=" + relation_id +
                '}';
    }
}
