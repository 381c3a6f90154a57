package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Pins a new topic (text and photos) to a group.
 */
public class StickAddTopicRequest extends BasicRequest {

    private String group_id;
    private String photos;
    private String content;

    public StickAddTopicRequest(String group_id, String photos, String content) {
        this.group_id = group_id;
        this.photos = photos;
        this.content = content;
    }

    public static StickAddTopicRequest addTopicRequest(String group_id, String photos, String content) {
        return new StickAddTopicRequest(group_id, photos, content);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/AddTopic").toString();
    }
}
