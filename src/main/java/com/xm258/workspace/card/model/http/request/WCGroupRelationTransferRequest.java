/*
 * Moves customers between groups through /group/relation, the path
 * WCGroupRelationRefreshRequestModel also uses. Customers are named by relation_ids, and the
 * source and destination groups by from_group_ids and to_group_ids.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 转移分组
 */

public class WCGroupRelationTransferRequest extends BasicRequest{

    /**
     * All three values are single Strings that stay null until set, so callers pass id lists they
     * have already joined.
     */
    private String relation_ids;
    private String from_group_ids;
    private String to_group_ids;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/group/relation";
    }

    public String getRelation_ids() {
        return relation_ids;
    }

    public void setRelation_ids(String relation_ids) {
        this.relation_ids = relation_ids;
    }

    public String getFrom_group_ids() {
        return from_group_ids;
    }

    public void setFrom_group_ids(String from_group_ids) {
        this.from_group_ids = from_group_ids;
    }

    public String getTo_group_ids() {
        return to_group_ids;
    }

    public void setTo_group_ids(String to_group_ids) {
        this.to_group_ids = to_group_ids;
    }
}
