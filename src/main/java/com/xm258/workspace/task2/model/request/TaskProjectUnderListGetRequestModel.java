/*
 * Request to the project under path of the task host, carrying paging data, an optional integer
 * keywords value and a list of ids in under_uid.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

import java.util.List;

public class TaskProjectUnderListGetRequestModel extends BasicRequest {
    private PageInfo page_info;
    private Integer keywords;
    /**
     * Null until set; the setter stores the caller's list as passed, so later changes to that list
     * show up in this request.
     */
    private List<Long> under_uid;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost()+"/project/under";
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

    /**
     * Returns the boxed value, so an unset keywords reads as null here, unlike the getter in the
     * project list request.
     */
    public Integer getKeywords() {
        return keywords;
    }

    public void setKeywords(Integer keywords) {
        this.keywords = keywords;
    }

    public List<Long> getUnder_uid() {
        return under_uid;
    }

    public void setUnder_uid(List<Long> under_uid) {
        this.under_uid = under_uid;
    }
}
