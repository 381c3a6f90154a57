/*
 * Request that checks whether a value already exists for a field, optionally tied to a related
 * record id; the constructor sets all three values.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * 查重
 */
public class FieldDistinctRequest extends BasicRequest {
    
    /** 
     * 字段类型
    */
    public long field_id;

    /**查询值*/
    public String value;

    /**
     * 关联Id
     */
    public Long relation_id;

    /**
     * relation_id is boxed and may be passed as null when there is no related record.
     */
    public FieldDistinctRequest(long field_id, String value, Long relation_id) {
        this.field_id = field_id;
        this.value = value;
        this.relation_id = relation_id;
    }

    @Override
    public String getHttpRequestPath() {
        // Fixed path "/distinct"; the field id, value and relation id are carried only as fields.
        return ModuleHostUrls.getSalecrmUrl()+"/distinct";
    }
}
