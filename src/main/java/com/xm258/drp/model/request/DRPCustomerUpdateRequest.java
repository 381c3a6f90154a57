/*
 * Reuses the CRM customer-update request for DRP and builds its path from the inherited
 * customer_id.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPCustomerUpdateRequest extends CustomerUpdateRequest
{
    @Override
    public String getHttpRequestPath() {
        // builder is the inherited urlBuilder, not a new StringBuilder. The returned path is
        // whatever that builder already held, followed by the DRP base URL, /customer/ and the id.
        StringBuilder builder = urlBuilder;
        builder.append(DrpHostUrl.getDrpUrl()).append("/customer/").append(customer_id);
        return builder.toString();
    }
}
