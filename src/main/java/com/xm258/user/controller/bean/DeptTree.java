/*
 * Holds a list of user items and flattens a tree of them into one depth-first list.
 */
package com.xm258.user.controller.bean;

import java.util.ArrayList;
import java.util.List;

public class DeptTree {

    private List<UserItem> list = new ArrayList<>();

    public DeptTree() {

    }

    public List<UserItem> getList() {
        return list;
    }

    public void setList(List<UserItem> list) {
        this.list = list;
    }

    /**
     * Each item is added before its children, so a department with two members yields three
     * entries, parent first.
     */
    public List<UserItem> treeToList(List<UserItem> list) {
        List<UserItem> result = new ArrayList<>();
        for (UserItem item : list) {
            result.add(item);
            if (item.getChildren().size() > 0) {
                result.addAll(treeToList(item.getChildren()));
            }
        }
        return result;
    }
}
