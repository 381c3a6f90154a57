/*
 * Request to the project list path of the task host, carrying paging data and three optional
 * integer values.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

public class TaskProjectListGetRequestModel extends BasicRequest {
    private PageInfo page_info;
    private Integer keywords;
    private Integer type;
    private Integer is_filter;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost()+"/project/list";
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    /**
     * Unboxes keywords, so it throws NullPointerException until setKeywords has been given a
     * non-null value.
     */
    public int getKeywords() {
        return keywords;
    }

    public void setKeywords(Integer keywords) {
        this.keywords = keywords;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Takes a primitive, so type can be set here but not cleared back to null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Integer getIs_filter() {
        return is_filter;
    }

    public void setIs_filter(Integer is_filter) {
        this.is_filter = is_filter;
    }
}
