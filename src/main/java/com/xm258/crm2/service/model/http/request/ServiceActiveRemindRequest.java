package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceActiveRemindRequest extends BasicRequest{
    @Override
    public String getHttpRequestPath() {
        // customer_id is read when the path is built, so setCustomer_id has to come first.
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/activity/remind";
    }
    /**
     * Fields are protected and reached through the accessors below; both times are Long and may
     * stay null.
     */
    protected long customer_id;
    protected String task_title;
    protected Long task_end_time;
    protected Long task_remind_time;

    /**
     * Leaves customer_id at 0; without setCustomer_id the path reads /customer/0/activity/remind.
     */
    public ServiceActiveRemindRequest(String task_title, Long task_end_time, Long task_remind_time) {
        this.task_title = task_title;
        this.task_end_time = task_end_time;
        this.task_remind_time = task_remind_time;
    }
    public ServiceActiveRemindRequest(){

    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public Long getTask_end_time() {
        return task_end_time;
    }

    public void setTask_end_time(Long task_end_time) {
        this.task_end_time = task_end_time;
    }

    public Long getTask_remind_time() {
        return task_remind_time;
    }

    public void setTask_remind_time(Long task_remind_time) {
        this.task_remind_time = task_remind_time;
    }
}
