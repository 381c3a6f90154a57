package com.xm258.workspace.task.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;
import java.util.List;

/**
 * A task as the create screen sends it: its title, actors, principal and reminders (maps with remind_uids,
 * remind_time and remind_content).
 */
public class AddTaskRequestModel extends BasicRequest {
    private String title;
    private List<String> actor_uids;
    private Long principal;
    private List<Object> remind;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/mine";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getActor_uids() {
        return actor_uids;
    }

    public void setActor_uids(List<String> actor_uids) {
        this.actor_uids = actor_uids;
    }

    public Long getPrincipal() {
        return principal;
    }

    public void setPrincipal(Long principal) {
        this.principal = principal;
    }

    public List<Object> getRemind() {
        return remind;
    }

    public void setRemind(List<Object> remind) {
        this.remind = remind;
    }

}
