/*
 * Reuses the CRM contact-creation request but sends it to the DRP service, putting the inherited
 * customer_id into the path.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPContactCreateRequest extends ContactCreateRequest
{
    @Override
    public String getHttpRequestPath() {
        // A customer_id of 3 gives getDrpUrl() + "/customer/3/contact".
        return DrpHostUrl.getDrpUrl() + "/customer/" + customer_id + "/contact";
    }

}
