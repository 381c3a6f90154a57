/*
 * Request for the fees tied to one sales order, with the id given at construction.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class FeeWithSaleOrderGetRequest extends BasicRequest {

    private long order_id;

    public FeeWithSaleOrderGetRequest(long order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getHttpRequestPath() {
        // Order 8 gives "/order/8/fee" after the base URL; the setter changes the id the next path
        // uses.
        return ModuleHostUrls.getSalecrmUrl()+ "/order/" + order_id + "/fee";
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

}
