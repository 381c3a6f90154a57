package com.xm258.workspace.task.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A task of the user's task list (table DBMY_TASK_LIST), keyed by task_id. The lists and the
 * reminder are stored as JSON text (the *_json columns); setToModel reads them into follow_uids,
 * actor_uids and the remind bean, setToDB writes those back.
 */
public class DBMyTaskList implements Serializable {
    private Long task_id;
    private String title;
    private Long uid;
    private Long principal;
    private Integer status;
    private Integer priority;
    private Long start_time;
    private Long end_time;
    private Integer is_follow;
    private String actor_uids_json;
    private String follow_uids_json;
    private String remind_json;
    private String file_path_json;
    private Long create_time;
    private Long update_time;

    private transient ArrayList<String> actor_uids;
    private transient ArrayList<String> follow_uids;
    private transient RemindBean remindBean;

    public DBMyTaskList() {
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getPrincipal() {
        return principal;
    }

    public void setPrincipal(Long principal) {
        this.principal = principal;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Integer getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Integer is_follow) {
        this.is_follow = is_follow;
    }

    public String getActor_uids_json() {
        return actor_uids_json;
    }

    public void setActor_uids_json(String actor_uids_json) {
        this.actor_uids_json = actor_uids_json;
    }

    public String getFollow_uids_json() {
        return follow_uids_json;
    }

    public void setFollow_uids_json(String follow_uids_json) {
        this.follow_uids_json = follow_uids_json;
    }

    public String getRemind_json() {
        return remind_json;
    }

    public void setRemind_json(String remind_json) {
        this.remind_json = remind_json;
    }

    public String getFile_path_json() {
        return file_path_json;
    }

    public void setFile_path_json(String file_path_json) {
        this.file_path_json = file_path_json;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    /**
     * The uids of the actors and followers, as text; empty until setToModel has read them.
     */
    public ArrayList<String> getActor_uids() {
        return actor_uids == null ? new ArrayList<String>() : actor_uids;
    }

    public void setActor_uids(ArrayList<String> actor_uids) {
        this.actor_uids = actor_uids;
    }

    public ArrayList<String> getFollow_uids() {
        return follow_uids == null ? new ArrayList<String>() : follow_uids;
    }

    public void setFollow_uids(ArrayList<String> follow_uids) {
        this.follow_uids = follow_uids;
    }

    /**
     * The task's reminder, or null when it has none.
     */
    public RemindBean getRemindBean() {
        if (remindBean == null && remind_json != null && !remind_json.isEmpty()) {
            setToModel();
        }
        return remindBean;
    }

    public void setRemindBean(RemindBean remindBean) {
        this.remindBean = remindBean;
    }

    /**
     * Reads the JSON columns into the lists and the reminder.
     */
    public void setToModel() {
        actor_uids = readUids(actor_uids_json);
        follow_uids = readUids(follow_uids_json);
        remindBean = remind_json == null || remind_json.isEmpty() ? null
                : JSONUtils.fromJson(remind_json, RemindBean.class);
    }

    /**
     * Writes the lists and the reminder into the JSON columns, before the row is stored.
     */
    public void setToDB() {
        if (actor_uids != null) {
            actor_uids_json = JSONUtils.toJson(actor_uids);
        }
        if (follow_uids != null) {
            follow_uids_json = JSONUtils.toJson(follow_uids);
        }
        if (remindBean != null) {
            remind_json = JSONUtils.toJson(remindBean);
        }
    }

    private static ArrayList<String> readUids(String json) {
        ArrayList<String> uids = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return uids;
        }
        List<Object> values = (List<Object>) JSONUtils.fromJson(json, new TypeToken<List<Object>>() {
        }.getType());
        if (values != null) {
            for (Object value : values) {
                // numbers come back from JSON as doubles: 1001.0 is uid "1001"
                uids.add(value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value));
            }
        }
        return uids;
    }

    /**
     * A task's reminder: whom it reminds, when, and with what text (id 0 when the task has none).
     */
    public static class RemindBean implements Serializable {
        private long id;
        private List<String> remind_uids;
        private long remind_time;
        private String remind_content;

        public long getId() {
            return id;
        }

        public List<String> getRemind_uids() {
            return remind_uids;
        }

        public long getRemind_time() {
            return remind_time;
        }

        public String getRemind_content() {
            return remind_content;
        }
    }
}
