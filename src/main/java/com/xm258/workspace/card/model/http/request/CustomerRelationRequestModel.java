/*
 * Links a card, named by relation_id, to a customer, named by customer_id, through /relation under
 * the card module. Both ids are primitive longs, so an unset one reads as 0 rather than null.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 客户关联请求
 */
public class CustomerRelationRequestModel extends BasicRequest {
    private long relation_id;
    private long customer_id;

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

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }
}
