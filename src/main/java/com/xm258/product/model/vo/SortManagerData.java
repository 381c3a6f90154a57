/*
 * Wraps a category record with two pieces of display state: a check state and whether its children
 * are shown. The constants hold mipmap image ids for the three selection rules noted beside them.
 */
package com.xm258.product.model.vo;

import com.xm258.R;
import com.xm258.product.model.db.bean.DBProductCategory;

public class SortManagerData extends DBProductCategory{

    public static final int allChildBCheck = R.mipmap.select_3; // 当前和所有子节点 都要选
    public static final int hasChildBCheck = R.mipmap.select_2; //当前要选，子节点随意
    public static final int noChildBCheck = R.mipmap.select_1; //当前要选，子节点禁止


    //数据定义
    private int checkState; //选中状态
    private boolean showChild; //是否显示子节点

    /**
     * Passes each of data's values into the parent constructor rather than keeping data itself, so
     * this object holds no reference to the source record.
     */
    public SortManagerData(DBProductCategory data, int checkState, boolean showChild) {
        super(data.getId(), data.getName(), data.getDescription(),
                data.getParent_id(), data.getLevel(), data.getIs_leaf(),
                data.getIs_system(), data.getForm_id(), data.getOrder());
        this.checkState = checkState;
        this.showChild = showChild;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public boolean isShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }
}
