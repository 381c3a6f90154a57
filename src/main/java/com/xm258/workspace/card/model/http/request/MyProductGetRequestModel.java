/*
 * Fetches the list of products the user acts as agent for from /myproduct; the request carries no
 * fields.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取我代理的产品列表
 */

public class MyProductGetRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/myproduct";
    }
}
