package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds expressions to a pack (-1: the user's own collection).
 */
public class ChatExpressionAddRequest extends BasicRequest {

    public Long pack_id;
    public List<DBExpression> data = new ArrayList<>();

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Expression/Add").toString();
    }
}
