package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Pins a new topic (title and text) to a group.
 */
public class StickAddTopicRequest extends BasicRequest {

    private String title;
    private String group_id;
    private String content;

    public StickAddTopicRequest(String title, String group_id, String content) {
        this.title = title;
        this.group_id = group_id;
        this.content = content;
    }

    public static StickAddTopicRequest addTopicRequest(String title, String group_id, String content) {
        return new StickAddTopicRequest(title, group_id, content);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/AddTopic").toString();
    }
}
