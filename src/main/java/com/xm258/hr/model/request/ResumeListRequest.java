package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Resumes, a page at a time, filtered by conditions.
 */
public class ResumeListRequest extends BasicRequest {
    private PageInfo page_info;
    /**
     * Starts empty, so callers can add to it at once.
     */
    private List<Condition> conditions = new ArrayList<>();

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/resume/list";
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

    /**
     * One filter: field_name compared with value; type 1 is equal, type 3 is contains.
     */
    public static class Condition {
        private String field_name;
        private int type;
        private String value;

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    }
}
