package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * Adds a group of WeChat contacts, at a place in the list.
 */
public class WCGroupAddRequestModel extends BasicRequest {
    private String name;
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/group/add";
    }
}
