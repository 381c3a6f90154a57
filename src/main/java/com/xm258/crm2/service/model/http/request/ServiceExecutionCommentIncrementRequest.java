package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionCommentIncrementRequest extends BasicRequest {
    /*
    客户id
    */
    public long customer_id;

    /*
    评论标识
    */
    public long identity;

    @Override
    public String getHttpRequestPath() {
        // The segment is "executive", not "execution"; for example customer 42 gives
        // /customer/42/executive/comment/increment.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+customer_id+"/executive"+"/"+"comment"+"/"+"increment";
    }
}
