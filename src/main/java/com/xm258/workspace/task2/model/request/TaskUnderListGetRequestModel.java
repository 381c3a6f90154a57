package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * One page of the subordinates' tasks, of a status and an order.
 */
public class TaskUnderListGetRequestModel extends BasicRequest {
    private Integer type;
    private Integer status;
    private Integer order;
    private PageInfo page_info;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/under";
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }

}
