/*
 * Reuses the CRM contact-edit request and addresses the DRP contact by the inherited id, for
 * example id 8 giving /customer/contact/8.
 */
package com.xm258.drp.model.request;

import com.xm258.crm2.sale.model.request.ContactEditRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPContactEditRequest extends ContactEditRequest
{
    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/customer/contact/" + id;
    }

}
