package com.xm258.webviewplugin.model.js;

/**
 * The date or range that was picked (ms), for the page.
 */
public class PickDataForJsModel {

    private Long date;
    private Long begin;
    private Long end;

    public PickDataForJsModel(Long date, Long begin, Long end) {
        this.date = date;
        this.begin = begin;
        this.end = end;
    }

    public Long getDate() {
        return date;
    }

    public Long getBegin() {
        return begin;
    }

    public Long getEnd() {
        return end;
    }
}
