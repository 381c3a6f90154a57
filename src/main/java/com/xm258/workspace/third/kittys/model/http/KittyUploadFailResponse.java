/*
 * Holds failed upload rows: an identity value, a total_count and a list of KittyUploadFailBean
 * entries, each stored and returned unchanged.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.workspace.third.kittys.model.bean.KittyUploadFailBean;

import java.util.List;

public class KittyUploadFailResponse {

    private Long identity;
    /**
     * Set separately from list, so it is not tied to that list's size.
     */
    private int total_count;
    private List<KittyUploadFailBean> list;

    public Long getIdentity() {
        return identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<KittyUploadFailBean> getList() {
        return list;
    }

    public void setList(List<KittyUploadFailBean> list) {
        this.list = list;
    }
}
