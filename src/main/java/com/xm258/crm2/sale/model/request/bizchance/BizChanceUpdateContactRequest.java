/*
 * Edits a contact of one business record, joining its own business_id with the id inherited from
 * ContactEditRequest, e.g. 4 and 11 give .../customer/business/4/contact/11.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.crm2.sale.model.request.ContactEditRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceUpdateContactRequest extends ContactEditRequest {


    public long business_id;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + business_id + "/contact/" + id;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }
}
