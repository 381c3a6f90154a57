/*
 * Serializable holder of a task title and two Long times, which it can flatten into a string-keyed
 * map of form field values.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ActiveRemindDataBean implements Serializable {
    //任务标题
    public String task_title;
    //截止时间
    public Long task_end_time;
    //提醒时间
    public Long task_remind_time;

    /**
     * Builds a new map with exactly three entries keyed by the field names. A null field is still
     * put, as a null value, because HashMap accepts null values, so callers should test values
     * rather than keys.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> formFieldModelHashMap = new HashMap<>();
        formFieldModelHashMap.put("task_title", task_title);
        formFieldModelHashMap.put("task_end_time", task_end_time);
        formFieldModelHashMap.put("task_remind_time", task_remind_time);
        return formFieldModelHashMap;
    }

    @Override
    public String toString() {
        return "TaskRemindData{" +
                "task_title='" + task_title + '\'' +
                ", task_end_time=" + task_end_time +
                ", task_remind_time=" + task_remind_time +
                '}';
    }
}
