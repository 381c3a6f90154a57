/*
 * Carries the reminder settings of a form entry: the user ids to remind, a start time, the text, a
 * RemindRule, and a second user-id list. All state is private behind getters and setters.
 */
package com.xm258.form.model;

import com.xm258.remind.model.bean.RemindRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormRemind implements Serializable {
    /**
     * Null until setRemind_uids is called; from then on it is never null.
     */
    private List<Long> remind_uids;
    private Long remind_start_time;
    private String remind_content;
    private RemindRule remind_rule;
    private List<Long> totalUids;

    public List<Long> getRemind_uids() {
        return remind_uids;
    }

    /**
     * A null argument becomes a new empty list, so readers of the getter need no null check after
     * any set. A non-null list is stored as given, so later changes by the caller show here.
     */
    public void setRemind_uids(List<Long> remind_uids) {
        if (remind_uids == null) {
            this.remind_uids = new ArrayList<>();
        } else {
            this.remind_uids = remind_uids;
        }
    }

    public Long getRemind_start_time() {
        return remind_start_time;
    }

    public void setRemind_start_time(Long remind_start_time) {
        this.remind_start_time = remind_start_time;
    }

    public String getRemind_content() {
        return remind_content;
    }

    public void setRemind_content(String remind_content) {
        this.remind_content = remind_content;
    }

    public RemindRule getRemind_rule() {
        return remind_rule;
    }

    public void setRemind_rule(RemindRule remind_rule) {
        this.remind_rule = remind_rule;
    }

    /**
     * Like remind_uids, this stays null only until its setter has run once.
     */
    public List<Long> getTotalUids() {
        return totalUids;
    }

    /**
     * Same rule as setRemind_uids: null is replaced by an empty list, and other lists are kept by
     * reference.
     */
    public void setTotalUids(List<Long> totalUids) {
        if (totalUids == null) {
            this.totalUids = new ArrayList<>();
        } else {
            this.totalUids = totalUids;
        }

    }

    /**
     * The label says "Remind" and totalUids is left out.
     */
    @Override
    public String toString() {
        return "Remind{" +
                "remind_uids=" + remind_uids +
                ", remind_start_time=" + remind_start_time +
                ", remind_content='" + remind_content + '\'' +
                ", remind_rule=" + remind_rule +
                '}';
    }
}
