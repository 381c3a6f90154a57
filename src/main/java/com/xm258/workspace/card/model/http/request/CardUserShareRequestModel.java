/*
 * Shares card users inside the OA through /shareuser. It carries a list of relation ids to share
 * and a list of target user ids to receive them.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

import java.util.List;

/**
 * 在OA内分享名片
 */

public class CardUserShareRequestModel  extends BasicRequest{

    /**
     * Both lists are package-private and null until their setters run; each setter stores the
     * caller's list reference as given.
     */
    List<Long> relation_id;

    List<Long> target_uid;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/shareuser";
    }

    public List<Long> getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(List<Long> relation_id) {
        this.relation_id = relation_id;
    }

    public List<Long> getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(List<Long> target_uid) {
        this.target_uid = target_uid;
    }
}
