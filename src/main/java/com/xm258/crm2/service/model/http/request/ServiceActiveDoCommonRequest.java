package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Posts a comment on one activity, named by activity_id in the path.
 */
public class ServiceActiveDoCommonRequest extends BasicRequest {

    public long activity_id;
    //回复内容
    public String content;
    //回复ID
    public Long to_comment_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/activity/" + activity_id + "/comment";
    }

}
