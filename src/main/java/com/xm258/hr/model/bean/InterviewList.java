/*
 * Groups interview entries under a title, with an identity value and a count stored beside the
 * list.
 */
package com.xm258.hr.model.bean;

import java.util.List;

public class InterviewList {

    private long identity;

    private String groupTitle; //分组标题	是	String

    /**
     * Stored exactly as passed to the constructor or setter; nothing keeps it equal to
     * list.size().
     */
    private int count; //组内面试数量	是	Number

    private List<InterviewListResponse.InterviewListBean> list;



    /**
     * Takes all four fields at once and there is no no-arg constructor, so every instance starts
     * with each field assigned, though list may still be passed as null.
     */
    public InterviewList(long identity, String groupTitle, int count, List<InterviewListResponse.InterviewListBean> list) {
        this.identity = identity;
        this.groupTitle = groupTitle;
        this.count = count;
        this.list = list;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }



    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<InterviewListResponse.InterviewListBean> getList() {
        return list;
    }

    public void setList(List<InterviewListResponse.InterviewListBean> list) {
        this.list = list;
    }
}
