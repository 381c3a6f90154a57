package com.xm258.workspace.card.model.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a card chat's messages, with the lowest and highest identity it holds: the bounds from
 * which the next fetch of older or newer messages goes on.
 */
public class IncrementChatResponse<T> implements Serializable {
    private List<T> list;
    private Long min_identity;
    private Long max_identity;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Long getMin_identity() {
        return min_identity;
    }

    public void setMin_identity(Long min_identity) {
        this.min_identity = min_identity;
    }

    public Long getMax_identity() {
        return max_identity;
    }

    public void setMax_identity(Long max_identity) {
        this.max_identity = max_identity;
    }
}
