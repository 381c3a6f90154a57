package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * The expression packs changed since identity.
 */
public class ChatGetExpressionPackRequest extends BasicRequest {

    public long identity;

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Expression/PackIncrement").toString();
    }
}
