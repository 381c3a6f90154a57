package com.xm258.im2.model.http.response;

import java.util.List;

/**
 * One page of a group's pinned items of one kind, and the counts shown above it.
 */
public class TopStickListResponse {

    private List<CommonStickResponse> data;
    private int total;
    private int myCount;
    private int myRelationCount;

    public List<CommonStickResponse> getData() {
        return data;
    }

    public void setData(List<CommonStickResponse> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public int getMyRelationCount() {
        return myRelationCount;
    }

    public void setMyRelationCount(int myRelationCount) {
        this.myRelationCount = myRelationCount;
    }

}
