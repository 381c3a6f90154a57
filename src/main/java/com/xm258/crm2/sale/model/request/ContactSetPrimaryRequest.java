/*
 * Sets whether a contact is primary, reusing the contact edit path built from id; all three fields
 * are primitives that default to 0.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ContactSetPrimaryRequest extends BasicRequest {

    public long id;
    public long customer_id;
    public int is_primary;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/contact/" + id;
    }

}
