package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * The expressions of one pack (-1: the user's own collection) changed since identity.
 */
public class ChatGetExpressionsRequest extends BasicRequest {

    public Long pack_id;
    public long identity;

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Expression/Increment").toString();
    }
}
