/*
 * Matches the same "empty" marker string as EmptyCollectDelegate but binds nothing, leaving the
 * item_empty layout as inflated.
 */
package com.xm258.collect.controller.adapter;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 占位， 没有数据
 */
public class EmptyPlaceholderDelegate implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String && item.equals("empty");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

    }
}
