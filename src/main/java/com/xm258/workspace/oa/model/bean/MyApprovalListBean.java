package com.xm258.workspace.oa.model.bean;

import com.xm258.workspace.oa.model.db.bean.DBApprovalList;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the approval lists: its name, its type (0 unfinished, 1 finished) and its rows.
 */
public class MyApprovalListBean implements Serializable {
    private String groupname;
    private int grouptype;
    private List<DBApprovalList> itembean;

    public MyApprovalListBean() {
    }

    public MyApprovalListBean(String groupname, int grouptype, List<DBApprovalList> itembean) {
        this.groupname = groupname;
        this.grouptype = grouptype;
        this.itembean = itembean;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public List<DBApprovalList> getItembean() {
        return itembean;
    }

    public void setItembean(List<DBApprovalList> itembean) {
        this.itembean = itembean;
    }
}
