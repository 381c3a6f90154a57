/*
 * Adds a customer tag to one card at /usertags, naming the card by relation_id and the tag by
 * tag_name. CardUserTagDeleteRequestModel uses the same path but carries a tag_id instead.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 注释：为名片添加客户标签
 */

public class CardUserTagAddRequestModel extends BasicRequest{

    private long relation_id;
    private String tag_name;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/usertags";
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
