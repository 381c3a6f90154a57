package com.xm258.workspace.task2.model.request;

import java.io.Serializable;

/**
 * Paging of a list request: the page (from 1), its size, and the identity that the previous page
 * returned (0 on the first page).
 */
public class PageInfo implements Serializable {

    public int limit;
    public int page;
    public long identity;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

}
