/*
 * Request for the card member list with no parameters of its own; only the path, the card module
 * name plus /cardowner, is defined.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取名片成员列表
 */
public class CardMemberListRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/cardowner";
    }
}
