/*
 * Lists the business records of the customer given at construction; the path
 * .../customer/{customer_id}/business is the same string BizChanceCreateRequest builds.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceListGetByCusRequest extends BasicRequest {

    public BizChanceListGetByCusRequest(long customer_id) {
        this.customer_id = customer_id;
    }

    public long customer_id;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/" + customer_id + "/business";
    }
}
