package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceExecutionDoCommentRequest extends BasicRequest {

    /*
    被评论id
    */
    public long executive_id;

    /*
    所回复的评论的id
     */
    public long to_comment_id;

    /*
    评论的内容
    */
    public String content;

    @Override
    public String getHttpRequestPath() {
        // Only executive_id goes into the path; for example 7 gives /customer/executive/7/comment.
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"executive"+"/"+executive_id+"/"+"comment";
    }
}
