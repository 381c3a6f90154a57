/*
 * Updates a return record by id at the base plus /customer/order/returned/{id}. With no
 * constructor, id, form_data and approve_data all start null and are assigned field by field.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OrderReturnedUpdateRequest extends BasicRequest {
    public Long id;
    public OrderRefundDataModel form_data;
    public ApprovalData approve_data;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/order/returned/"+id;
    }
}
