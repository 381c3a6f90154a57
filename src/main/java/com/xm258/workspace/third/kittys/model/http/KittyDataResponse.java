package com.xm258.workspace.third.kittys.model.http;

import com.xm258.workspace.third.kittys.model.bean.KittyListDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the company search: the companies found and how many match in all.
 */
public class KittyDataResponse implements Serializable {
    private List<KittyListDataBean> list;
    private int total_count;

    public List<KittyListDataBean> getList() {
        return list;
    }

    public void setList(List<KittyListDataBean> list) {
        this.list = list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
