/*
 * Carries a search title and a group id and resolves to the Stick/TopicSearch path under the API
 * base from UserUtils. searchRequest forwards both values to the public constructor unchanged,
 * with no trimming or null check.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class TopicSearchRequest extends BasicRequest {

    private String title;
    private String group_id;

    public TopicSearchRequest(String title, String group_id) {
        this.title = title;
        this.group_id = group_id;
    }

    public static TopicSearchRequest searchRequest(String title,String group_id){
        return new TopicSearchRequest(title, group_id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/TopicSearch").toString();
    }
}
