/*
 * Requests the deletion of DRP customers. Its path is the same /customer path that
 * DRPCustomerCreateRequest uses, and the ids do not appear in it.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * 描述：客户删除
 */
public class DRPCustomerDeleteRequest extends BasicRequest {


    /**
     * 	要删除的客户Id集合，用逗号隔开
     */
    public String ids;




    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/customer";

    }
}
