/*
 * Updates which groups customers belong to through /group/relation, carrying a type plus
 * relation_ids and group_ids as single strings. WCGroupRelationTransferRequest uses the same path.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 更新客户与分组的关系
 */

public class WCGroupRelationRefreshRequestModel extends BasicRequest {

    private int type;

    /**
     * This is the only constructor and it takes type, so every instance starts with a type chosen
     * by the caller.
     */
    public WCGroupRelationRefreshRequestModel(int type) {
        this.type = type;
    }

    /**
     * Ids are held as one String each rather than as lists, so the caller joins them itself before
     * calling the setters.
     */
    private String relation_ids;
    private String group_ids;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/group/relation";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelation_ids() {
        return relation_ids;
    }

    public void setRelation_ids(String relation_ids) {
        this.relation_ids = relation_ids;
    }

    public String getGroup_ids() {
        return group_ids;
    }

    public void setGroup_ids(String group_ids) {
        this.group_ids = group_ids;
    }
}
