/*
 * Holds what is sent for a vote: an anonymous flag, the maximum number of selections and the
 * chosen option numbers as a list.
 */
package com.xm258.im2.model.bean;

import java.util.List;

public class VoteSendBean {
    private int anonymous;
    private int max_selected;
    /**
     * The list stays null until set, and its size is not checked against max_selected here.
     */
    private List<Integer> options;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getMax_selected() {
        return max_selected;
    }

    public void setMax_selected(int max_selected) {
        this.max_selected = max_selected;
    }

    public List<Integer> getOptions() {
        return options;
    }

    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "VoteSendBean{" +
                "anonymous=" + anonymous +
                ", max_selected=" + max_selected +
                ", mMarkOptions=" + options +
                '}';
    }
}
