/*
 * Request for the card module's website banner list, sent to the CardUserInfo module name plus
 * /website/banner; type is the only value it carries and is 0 until set.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

public class BannerGetRequest extends BasicRequest {
    private int type;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName()+"/website/banner";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
