/*
 * Fetches the current user's own card from the card module's /detail path; the request has no
 * fields.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取我的名片信息
 */
public class MyCardGetRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/detail";
    }
}
