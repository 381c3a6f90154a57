/*
 * Reminder detail returned by getRemindDetail: all RemindBean fields plus a remind_rule object.
 */
package com.xm258.remind.model.bean;

public class RemindDetailBean extends RemindBean {

    private RemindRule remind_rule;

    public RemindRule getRemind_rule() {
        return remind_rule;
    }

    public void setRemind_rule(RemindRule remind_rule) {
        this.remind_rule = remind_rule;
    }
}
