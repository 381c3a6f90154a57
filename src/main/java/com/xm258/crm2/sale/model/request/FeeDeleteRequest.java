/*
 * Request that deletes fees named by a string of ids held in a field with a getter and setter.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Description:删除费用
 */
public class FeeDeleteRequest extends BasicRequest {

    private String ids;

    public FeeDeleteRequest(String ids) {
        this.ids = ids;
    }

    @Override
    public String getHttpRequestPath() {
        // The path ends in a slash and holds no ids; the ids are carried only through the field.
        return ModuleHostUrls.getSalecrmUrl()+ "/customer/fee/";
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
