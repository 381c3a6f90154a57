package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceOrderInvalidRequest extends BasicRequest {
    public long   id;  //订单id
    public int    form_id; //表单id
    public String reason;  // 订单作废原因

    public ServiceOrderInvalidRequest(long id, int form_id, String reason) {
        this.id = id;
        this.form_id = form_id;
        this.reason = reason;
    }

    /**
     * Only id forms the path. form_id and reason are not included in it.
     */
    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/order/void/" + id ;
    }
}
