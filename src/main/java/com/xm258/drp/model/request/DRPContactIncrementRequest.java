/*
 * Reuses the CRM contact-increment request for DRP and scopes it to the inherited customer_id,
 * e.g. /customer/5/contact/increment.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.ContactIncrementRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPContactIncrementRequest extends ContactIncrementRequest
{
    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/customer/" + customer_id + "/contact/increment";
    }
}
