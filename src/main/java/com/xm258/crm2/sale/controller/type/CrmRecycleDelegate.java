/*
 * Base for recycle-bin list rows. It holds the edit-mode flag, three listeners, the owning adapter
 * and a permission mode, and subclasses read all of these while binding. Callers configure it
 * through the setters, and canView and canManage turn the mode into permission checks through
 * SalePermissionChecker.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.crm2.sale.interfaces.CommonListener;
import com.xm258.crm2.sale.interfaces.RecycleItemClickListener;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 回收公共ITEM
 */
public class CrmRecycleDelegate {
    // 编辑模式
    protected boolean editable = false;
    // 恢复监听
    protected CommonListener recycleListener = null;
    // 选择监听
    protected CommonListener selectListener = null;
    // Item点击监听
    protected RecycleItemClickListener itemClickListener = null;
    // 所属adapter
    protected MultiItemTypeAdapter adapter;
    // 权限模式
    protected int mode;

    /**
     * The adapter is kept so subclasses can ask it to redraw a row after changing that row's
     * state; mode is read only by the SalePermissionChecker calls below.
     */
    public CrmRecycleDelegate(MultiItemTypeAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    public void setItemClickListener(RecycleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRecycleListener(CommonListener recycleListener) {
        this.recycleListener = recycleListener;
    }

    /**
     * Read at bind time, so a change shows on a row only once that row is bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectListener(CommonListener selectListener) {
        this.selectListener = selectListener;
    }

    // 是否显示恢复按钮
    protected boolean canView() {
        return SalePermissionChecker.hasRecoverPermission(mode);
    }

    // 是否响应长按事件
    protected boolean canManage() {
        // Edit permission alone is enough here, so a mode without recover permission can still
        // allow long presses while hiding the recover button.
        return SalePermissionChecker.hasRecoverPermission(mode) || SalePermissionChecker.hasEditPermission(mode);
    }
}
