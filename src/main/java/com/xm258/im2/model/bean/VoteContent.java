/*
 * Describes a vote's setup: an anonymous flag, a type string, an end time, the options keyed by
 * option number, and the most options one voter may pick.
 */
package com.xm258.im2.model.bean;

import java.util.HashMap;

public class VoteContent {
    private int anonymouse;
    private String type;
    private long end_time;
    /**
     * Keys are option numbers and values are the option strings. A HashMap keeps no order, so sort
     * the keys when display order matters.
     */
    private HashMap<Integer, String> options;
    private int max_selected;

    public int getAnonymouse() {
        return anonymouse;
    }

    public void setAnonymouse(int anonymouse) {
        this.anonymouse = anonymouse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public HashMap<Integer, String> getOptions() {
        return options;
    }

    public void setOptions(HashMap<Integer, String> options) {
        this.options = options;
    }

    public int getMax_selected() {
        return max_selected;
    }

    public void setMax_selected(int max_selected) {
        this.max_selected = max_selected;
    }

    /**
     * Prints options under the label mMarkOptions and leaves out max_selected, so search logs by
     * that label.
     */
    @Override
    public String toString() {
        return "VoteContent{" +
                "anonymouse=" + anonymouse +
                ", type='" + type + '\'' +
                ", end_time=" + end_time +
                ", mMarkOptions=" + options +
                '}';
    }
}
