/*
 * Reuses the CRM customer-creation request but sends it to the DRP /customer path.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.CustomerCreateRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPCustomerCreateRequest extends CustomerCreateRequest
{
    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/customer";
    }
}
