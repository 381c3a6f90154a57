/*
 * Reads the user's message configuration from /message/config under the card module; the request
 * itself carries no fields.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取用户消息配置管理
 */

public class MessageConfigGetRequestModel extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/message/config";
    }
}
