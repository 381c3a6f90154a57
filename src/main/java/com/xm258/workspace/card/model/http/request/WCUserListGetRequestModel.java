/*
 * Request model for a paged list of users in the card module: it carries a group id, search type,
 * keyword, order, source and page info, and builds its request path from the card module name plus
 * "/user". The int and long accessors wrap boxed fields, so the getters unbox whatever the setters
 * or the deserializer stored.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.common.http.request.PageInfo;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

public class WCUserListGetRequestModel extends BasicRequest {
    /**
     * id
     */
    private Long group_id;
    private Integer searchtype;
    /*
        检索关键字
     */
    private String keyword;
    private Integer order;

    private Integer source;

    private PageInfo page_info;

    @Override
    public String getHttpRequestPath() {
        // The path is rebuilt on every call from CardUserInfo.getCardModuleName(), so it follows
        // whatever module name that returns at request time.
        return CardUserInfo.getCardModuleName() + "/user";
    }

    public Integer getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(Integer searchtype) {
        this.searchtype = searchtype;
    }
    public String getKeyword() {
        return keyword;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

}
