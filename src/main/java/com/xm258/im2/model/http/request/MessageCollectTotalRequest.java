package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * How many messages of the given types the user has collected.
 */
public class MessageCollectTotalRequest extends BasicRequest {

    private String type_ids;

    public MessageCollectTotalRequest(String type_ids) {
        this.type_ids = type_ids;
    }

    public static MessageCollectTotalRequest totalRequest(String type_ids) {
        return new MessageCollectTotalRequest(type_ids);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Collect/Total").toString();
    }
}
