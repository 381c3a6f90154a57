/*
 * Request body for creating a reminder and the base of RemindEditRequest.
 * RemindDataManager.addRemind posts it to the bare reminder host path and reads relation_module
 * back for the add notification.
 */
package com.xm258.remind.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.remind.util.RemindHost;
import com.xm258.remind.model.bean.RemindRule;

import java.util.List;

public class RemindAddRequest extends BasicRequest {

    public Long relation_id;
    /**
     * Primitive int, so an unset module is sent as 0, and 0 is also what observers receive in the
     * add event.
     */
    public int  relation_module;
    public String remind_title;
    public String remind_content;
    /**
     * Primitive long that defaults to 0 when never set, unlike the nullable Long in RemindBean.
     */
    public long     remind_start_time;
    public RemindRule   remind_rule;
    /**
     * Stored by reference: setRemind_uids does not copy the list.
     */
    public List<Long> remind_uids;

    public List<Long> getRemind_uids() {
        return remind_uids;
    }

    public void setRemind_uids(List<Long> remind_uids) {
        this.remind_uids = remind_uids;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public int getRelation_module() {
        return relation_module;
    }

    public void setRelation_module(int relation_module) {
        this.relation_module = relation_module;
    }

    public String getRemind_title() {
        return remind_title;
    }

    public void setRemind_title(String remind_title) {
        this.remind_title = remind_title;
    }

    public String getRemind_content() {
        return remind_content;
    }

    public void setRemind_content(String remind_content) {
        this.remind_content = remind_content;
    }

    public long getRemind_start_time() {
        return remind_start_time;
    }

    public void setRemind_start_time(long remind_start_time) {
        this.remind_start_time = remind_start_time;
    }

    public RemindRule getRemind_rule() {
        return remind_rule;
    }

    public void setRemind_rule(RemindRule remind_rule) {
        this.remind_rule = remind_rule;
    }

    /**
     * Same base path as RemindDeleteRequest; RemindDataManager tells the two apart only by HTTP
     * method, POST here and DELETE there.
     */
    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost();
    }
}
