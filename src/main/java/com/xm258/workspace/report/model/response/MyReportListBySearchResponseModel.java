/*
 * Serializable result of a report search. It holds a count, an identity value and the matching
 * DBMyReport rows.
 */
package com.xm258.workspace.report.model.response;

import com.xm258.workspace.report.model.db.bean.DBMyReport;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReportListBySearchResponseModel implements Serializable {

    private int count = 0;
    private long identity = 0;
    /**
     * count and identity start at 0, but this list has no initializer, so reading it before it is
     * set returns null.
     */
    private ArrayList<DBMyReport> search_result;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<DBMyReport> getSearch_result() {
        return search_result;
    }

    public void setSearch_result(ArrayList<DBMyReport> search_result) {
        this.search_result = search_result;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }
}
