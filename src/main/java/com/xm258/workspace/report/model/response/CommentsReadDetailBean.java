/*
 * Serializable row for the read and unread detail list. Each row holds a user id and an insert
 * time. firstItemType marks whether the row opens the read section, opens the unread section or is
 * a plain row. readCount and unReadCount hold counts for the sections.
 */
package com.xm258.workspace.report.model.response;

import java.io.Serializable;

/**
 * 已读未读详情Bean
 */

public class CommentsReadDetailBean implements Serializable {

    private int uid = 0;
    private Long insert_time = 0L;

    /**
     * These are the allowed values for firstItemType. Every row starts as NOMAL_ITEM until a
     * caller marks it as the first row of a section.
     */
    public static final int READ_FIRST_ITEM = 0;
    public static final int UNREAD_FIRST_ITEM = 1;
    public static final int NOMAL_ITEM = 2;
    private int firstItemType = NOMAL_ITEM; //item类型，0表示已读的第一项，1表示未读的第一项，2表示普通项
    /**
     * Both counts are plain ints and stay 0 until they are set.
     */
    private int readCount;  //已读多少条
    private int unReadCount;  //未读多少条


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public int getFirstItemType() {
        return firstItemType;
    }

    public void setFirstItemType(int firstItemType) {
        this.firstItemType = firstItemType;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
