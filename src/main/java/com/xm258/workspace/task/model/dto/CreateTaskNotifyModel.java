package com.xm258.workspace.task.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * What the reminder screen of a task works on: the task and its reminder (notifyID), the people who may
 * be reminded (actors, principal, creator), those picked, the time (milliseconds, as text) and the text.
 */
public class CreateTaskNotifyModel implements Serializable {
    private Long taskID;
    private Long notifyID;
    private List<String> partysID;
    private String principalID;
    private String createTaskID;
    private List<String> notifyUsers;
    private String time;
    private String content;

    public Long getTaskID() {
        return taskID;
    }

    public void setTaskID(Long taskID) {
        this.taskID = taskID;
    }

    public Long getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(Long notifyID) {
        this.notifyID = notifyID;
    }

    public List<String> getPartysID() {
        return partysID;
    }

    public void setPartysID(List<String> partysID) {
        this.partysID = partysID;
    }

    public String getPrincipalID() {
        return principalID;
    }

    public void setPrincipalID(String principalID) {
        this.principalID = principalID;
    }

    public String getCreateTaskID() {
        return createTaskID;
    }

    public void setCreateTaskID(String createTaskID) {
        this.createTaskID = createTaskID;
    }

    public List<String> getNotifyUsers() {
        return notifyUsers;
    }

    public void setNotifyUsers(List<String> notifyUsers) {
        this.notifyUsers = notifyUsers;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
