/*
 * Shows the no-favorites placeholder, with fixed text and an image, for the "empty" marker string
 * that the list holds instead of rows when nothing was loaded.
 */
package com.xm258.collect.controller.adapter;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 没有收藏
 */
public class EmptyCollectDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_empty;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String && ((String) item).equals("empty");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        holder.setText(R.id.empty_tv, "暂无收藏内容");
        holder.setImageResource(R.id.empty_iv, R.drawable.file_no_results);
    }
}
