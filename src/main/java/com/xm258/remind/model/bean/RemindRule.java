package com.xm258.remind.model.bean;

import java.io.Serializable;

/**
 * How a reminder repeats: type 0 once, 1 every day, 2 on the weekdays in value (0 = Sunday),
 * 3 on the days of the month in value; remind_end_time (ms) ends a repeating reminder.
 */
public class RemindRule implements Serializable {

    private Integer type;
    private Integer[] value;
    private Long remind_end_time;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer[] getValue() {
        return value;
    }

    public void setValue(Integer[] value) {
        this.value = value;
    }

    public Long getRemind_end_time() {
        return remind_end_time;
    }

    public void setRemind_end_time(Long remind_end_time) {
        this.remind_end_time = remind_end_time;
    }
}
