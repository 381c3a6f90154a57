/*
 * Fetches the detail of a single card user from /userdetail, identified by the relation_id set on
 * the request; that id stays 0 until setRelation_id is called.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取单个名片用户信息
 */
public class CardUserGetRequestModel extends BasicRequest {

    private long relation_id;
    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/userdetail";
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }
}
