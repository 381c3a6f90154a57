/*
 * Extends ContactCreateRequest with a business_id that routes the contact to
 * .../customer/business/{business_id}/contact; the added id field does not appear in the path.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceAddContactRequest extends ContactCreateRequest {

    public long business_id;
    public Long id;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/contact";
    }
}
