/*
 * Carries the fields for creating a task and addresses the bare task host path from TaskPrefs.
 * Every field is an object type that stays null until it is set. Several accessors convert between
 * these boxed fields and primitives, which puts rules on the order in which they are called.
 */
package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.form.model.FormRemind;
import com.xm258.workspace.task2.cache.TaskPrefs;

import java.util.List;
import java.util.Map;

public class TaskAddRequestModel extends BasicRequest {
    
    private String name;
    private List<Long> actor_uids;
    private Long principal;
    private Integer priority;
    private FormRemind remind;
    private Long start_time;
    private Long end_time;
    private String files;
    private String description;
    private List<Long> tag_ids;
    private Long project_id;
    private Long stage_id;
    private Long parent_id;
    private TaskRelation relation;
    private Map<String, Object> custom_fields;

    /**
     * Declares no fields, so a relation that is set carries no data of its own.
     */
    public static class TaskRelation {

    }

    @Override
    public String getHttpRequestPath() {
        // Unlike the other task requests, adds no sub-path to the host.
        return TaskPrefs.getTaskHost();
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

    /**
     * Unboxes principal, so it throws NullPointerException if setPrincipal was never called;
     * getPriority, getStart_time, getEnd_time, getProject_id, getStage_id and getParent_id behave
     * the same way.
     */
    public long getPrincipal() {
        return principal;
    }

    /**
     * Autoboxes the primitive, so principal can be set but not reset to null through this class;
     * the other primitive setters work the same way.
     */
    public void setPrincipal(long principal) {
        this.principal = principal;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public FormRemind getRemind() {
        return remind;
    }

    public void setRemind(FormRemind remind) {
        this.remind = remind;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long startTime) {
        this.start_time = startTime;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long endTime) {
        this.end_time = endTime;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Long> getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(List<Long> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long projectId) {
        this.project_id = projectId;
    }

    public long getStage_id() {
        return stage_id;
    }

    public void setStage_id(long stageId) {
        this.stage_id = stageId;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parentId) {
        this.parent_id = parentId;
    }

    public TaskRelation getRelation() {
        return relation;
    }

    public void setRelation(TaskRelation relation) {
        this.relation = relation;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

}
