package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Positions of one publish status, a page at a time. The answer carries ids and counts; the rest of each row comes from the local position table.
 */
public class PositionListRequest extends BasicRequest {
    private PageInfo page_info;
    private int publish_status;

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/position/list";
    }

    /**
     * Paging: the identity of the last page's answer, the page size and the page number.
     */
    public static class PageInfo {
        private long identity;
        private int limit;
        private int page;

        public PageInfo(long identity, int limit, int page) {
            this.identity = identity;
            this.limit = limit;
            this.page = page;
        }

        public long getIdentity() {
            return identity;
        }

        public void setIdentity(long identity) {
            this.identity = identity;
        }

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
    }
}
