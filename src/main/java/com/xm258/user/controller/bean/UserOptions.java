/*
 * Carries the settings for a people-selection screen: single or multiple choice, which item kinds
 * may be chosen, a title, an operation code and display flags. It keeps three id-keyed maps of
 * user items, for selected, disabled and extra entries, each replaced wholesale by its setter or
 * changed one item at a time. Keys are ids alone, so a user and a department sharing an id
 * overwrite each other. The selected map keeps insertion order, so fetchSelected returns items in
 * the order they were first added.
 */
package com.xm258.user.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class UserOptions implements Serializable {

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
    private boolean canCheckAll = true;

    //单选  默认多选
    private boolean single = false;

    //已选
    private HashMap<String, UserItem> selectedMap = new LinkedHashMap<>();

    //禁选项
    private HashMap<String, UserItem> disabledMap = new HashMap<>();

    //扩展项
    private HashMap<String, UserItem> extendMap = new HashMap<>();

    //显示操作项
    private boolean showArrow = false;

    /**
     * 设置那几个类型支持选择
     * 0： 表示个人
     * 1： 表示部门
     * 2： 表示群组
     * 1 表示允许选择，0表示不允许
     * 例如 集合为 {1，0，0} 表示只允许选择个人不允许其他，
     * 默认：员工可选
     */
    private int[] checkedType = new int[]{1, 0, 0};

    //nav title 名称
    private String title = "选择联系人";

    //操作类型
    private int operateType = 0;

    // 是否选择自己所在部门，默认不选
    private boolean checkSelfDept = false;

    private boolean containInvalidDept;

    public boolean isContainInvalidDept() {
        return containInvalidDept;
    }

    public void setContainInvalidDept(boolean containInvalidDept) {
        this.containInvalidDept = containInvalidDept;
    }

    /**
     * Clears first, so the given list becomes the whole disabled set.
     */
    public void setDisabled(List<UserItem> disableItems) {
        disabledMap.clear();
        addDisabledItems(disableItems);
    }

    public void addDisabledItems(List<UserItem> disableItems) {
        for (UserItem userItem : disableItems) {
            addDisabledItem(userItem);
        }
    }

    /**
     * A later item with the same id replaces the earlier one.
     */
    public void addDisabledItem(UserItem disableItem) {
        disabledMap.put(disableItem.getId(), disableItem);
    }

    /**
     * A null item is ignored, and an id not present leaves the map unchanged.
     */
    public void removeDisabledItem(UserItem disableItem) {
        if (disableItem != null) {
            disabledMap.remove(disableItem.getId());
        }
    }

    public UserItem disabledUserItemForId(String id) {
        return disabledMap.get(id);
    }

    /**
     * Re-adding an id already selected replaces the item but keeps its original position in the
     * order.
     */
    public void addSelectUserItem(UserItem item) {
        if (item != null) {
            selectedMap.put(item.getId(), item);
        }
    }

    public void removeSelectUserItem(UserItem item) {
        if (item != null) {
            selectedMap.remove(item.getId());
        }
    }

    /**
     * Checks selection by id only, whatever the item's type.
     */
    public boolean isSelected(String id) {
        return selectedMap.get(id) != null;
    }

    /**
     * Returns a new list, so changing it does not alter the selection.
     */
    public List<UserItem> fetchSelected() {
        List<UserItem> list = new ArrayList<>();
        list.addAll(selectedMap.values());
        return list;
    }

    public void setSelecteds(List<UserItem> items) {
        selectedMap.clear();
        for (UserItem item : items) {
            addSelectUserItem(item);
        }
    }

    /**
     * The extra map is a plain hash map, so this order is unspecified.
     */
    public List<UserItem> fetchExtends() {
        List<UserItem> list = new ArrayList<>();
        list.addAll(extendMap.values());
        return list;
    }

    public void setExtends(List<UserItem> extendItems) {
        extendMap.clear();
        for (UserItem item : extendItems) {
            extendMap.put(item.getId(), item);
        }
    }

    /**
     * Looks only in the selected map, not among disabled or extra items.
     */
    public UserItem userItemForId(String id) {
        return selectedMap.get(id);
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /**
     * Select-all is offered only in multi-select mode; with single set it returns false whatever
     * canCheckAll holds.
     */
    public boolean isCanCheckAll() {
        return !isSingle() && canCheckAll;
    }

    public void setCanCheckAll(boolean canCheckAll) {
        this.canCheckAll = canCheckAll;
    }

    /**
     * Each flag writes 1 or 0 into its slot, and the getters treat any nonzero value as allowed.
     */
    public void setCheckUser(boolean checkUser) {
        this.checkedType[0] = checkUser ? 1 : 0;
    }

    public boolean isCheckUser() {
        return checkedType[0] != 0;
    }

    public void setCheckDept(boolean checkDept) {
        this.checkedType[1] = checkDept ? 1 : 0;
    }

    public boolean isCheckDept() {
        return checkedType[1] != 0;
    }

    public void setCheckGroup(boolean checkGroup) {
        this.checkedType[2] = checkGroup ? 1 : 0;
    }

    public boolean isCheckGroup() {
        return checkedType[2] != 0;
    }

    public boolean getIsCheckSelfDept() {
        return checkSelfDept;
    }

    public void setIsCheckSelfDept(boolean checkSelfDept) {
        this.checkSelfDept = checkSelfDept;
    }
}
