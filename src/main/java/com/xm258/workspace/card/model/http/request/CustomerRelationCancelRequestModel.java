/*
 * Cancels the link between a card and a customer at /relation, carrying only the card's
 * relation_id. CustomerRelationRequestModel uses the same path and also carries a customer_id.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 取消名片和客户的关联
 */

public class CustomerRelationCancelRequestModel extends BasicRequest {
    private long relation_id;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/relation";
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }
}
