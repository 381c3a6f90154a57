package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;
import java.util.List;

/**
 * Creates a project from the values of the project form and the template it was made from.
 */
public class TaskProjectAddRequestModel extends BasicRequest {
    private String name;
    private List<Long> actor_uids;
    private Long principal;
    private String description;
    private String files;
    private Long template_id;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/project";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getActor_uids() {
        return actor_uids;
    }

    public void setActor_uids(List<Long> actor_uids) {
        this.actor_uids = actor_uids;
    }

    public Long getPrincipal() {
        return principal;
    }

    public void setPrincipal(Long principal) {
        this.principal = principal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public Long getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(Long template_id) {
        this.template_id = template_id;
    }

}
