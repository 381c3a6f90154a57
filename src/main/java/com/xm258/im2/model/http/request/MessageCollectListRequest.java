package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * One page of the user's collected messages, older than time, of the given types (comma separated ids).
 */
public class MessageCollectListRequest extends BasicRequest {

    private int time;
    private String type_ids;

    public MessageCollectListRequest(int time, String type_ids) {
        this.time = time;
        this.type_ids = type_ids;
    }

    public static MessageCollectListRequest messageCollectListRequest(int time, String type_ids) {
        return new MessageCollectListRequest(time, type_ids);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Collect/List").toString();
    }
}
