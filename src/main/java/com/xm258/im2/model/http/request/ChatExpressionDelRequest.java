package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

import java.util.List;

/**
 * Removes expressions from the user's collection.
 */
public class ChatExpressionDelRequest extends BasicRequest {

    private List<Long> ids;

    public ChatExpressionDelRequest(List<Long> ids) {
        this.ids = ids;
    }

    public static ChatExpressionDelRequest chatExpressionDelRequest(List<Long> ids) {
        return new ChatExpressionDelRequest(ids);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Expression/Delete").toString();
    }
}
