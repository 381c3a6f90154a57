/*
 * Supplies a recycler-list row delegate that claims items whose type code is 4 and shows each as a
 * bare platform text row. Nothing is bound into it, so such items take up a row but carry no
 * content.
 */
package com.xm258.im2.controller.delegate;

import com.xm258.im2.controller.bean.TypedItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatSettingEmptyDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate{
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindEmptyView(holder, (TypedItem) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The item is cast to TypedItem before the type check, so a list item of any other class
        // throws ClassCastException here instead of falling through to another delegate.
        return isEmptyType((TypedItem) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        // A platform layout is used for this row; nothing is bound into it.
        return android.R.layout.simple_list_item_1;
    }

    public boolean isEmptyType(TypedItem item, int pos) {
        return item.getType() == 4;
    }

    /**
     * Left empty, so the row shows only what the platform layout inflates, with no text set.
     */
    public void bindEmptyView(ViewHolder holder, TypedItem item, int pos) {
    }
}
