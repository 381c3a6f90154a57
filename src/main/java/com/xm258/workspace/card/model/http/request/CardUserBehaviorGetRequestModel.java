/*
 * Fetches a page of one card user's behavior records from /behavior under the card module, chosen
 * by relation_id and paged by a PageInfo.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.common.http.request.PageInfo;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 名片用户操作行为数据
 */

public class CardUserBehaviorGetRequestModel extends BasicRequest{
    private long relation_id;
    /**
     * page_info is null until setPage_info is called, while relation_id defaults to 0.
     */
    private PageInfo page_info;
    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/behavior";
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }
}
