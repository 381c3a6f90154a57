/*
 * Item delegate for the top row of the notify list. It claims MultiNotifyTopModel items and
 * inflates a fixed layout; convert binds no data, so the row shows only what the layout defines.
 */
package com.xm258.workspace.task.controller.type;

import com.xm258.R;
import com.xm258.workspace.task.model.vo.MultiNotifyTopModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MultiNotifyTopType implements ItemViewDelegate<Object> {
    public MultiNotifyTopType() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_multy_notify_top;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return  item instanceof MultiNotifyTopModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
    }

}
