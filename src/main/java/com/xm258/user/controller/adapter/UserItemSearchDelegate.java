/*
 * Search-label item delegate for a multi-type RecyclerView adapter: isForViewType returns false
 * for every item, so the adapter never selects it, and convert only attaches a click listener to
 * set_search.
 */
package com.xm258.user.controller.adapter;

import android.view.View;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UserItemSearchDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_search_label;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        holder.setOnClickListener(R.id.set_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }



}
