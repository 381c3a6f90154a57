/*
 * Request that sets group relations for customers, with the group ids and customer ids held as
 * strings.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class GroupRelationSetRequest extends BasicRequest {
    /*
    组ids
    */
    public String group_ids;

    /*
    客户ids
    */
    public String customer_ids;


    @Override
    public String getHttpRequestPath() {
        // Builds "/customer/group/relation" through the inherited urlBuilder; the ids are carried
        // only in the fields.
        return urlBuilder.append(ModuleHostUrls.getSalecrmUrl()).append("/customer/group/relation").toString();
    }
}
