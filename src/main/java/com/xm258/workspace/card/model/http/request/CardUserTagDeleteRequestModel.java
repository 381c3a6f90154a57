/*
 * Deletes a customer tag by tag_id through /usertags, the path the add request also uses; this
 * request carries only the id, which is 0 until set.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 注释：删除客户标签
 */

public class CardUserTagDeleteRequestModel extends BasicRequest{

    private long tag_id;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/usertags";
    }

    public long getTag_id() {
        return tag_id;
    }

    public void setTag_id(long tag_id) {
        this.tag_id = tag_id;
    }
}
