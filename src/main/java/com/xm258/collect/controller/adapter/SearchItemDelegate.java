/*
 * Renders the "search" header row and, on tap, opens CollectSearchActivity from the row's
 * on-screen position so the transition can start there.
 */
package com.xm258.collect.controller.adapter;

import android.app.Activity;
import android.view.View;

import com.xm258.R;
import com.xm258.collect.controller.ui.activity.CollectSearchActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchItemDelegate implements ItemViewDelegate{
    @Override
    public int getItemViewLayoutId() {
        return R.layout.searchitem_collect;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String && ((String) item).equals("search");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The view's context is cast to Activity, so the row must live inside an activity; the
        // window coordinates of its top-left corner become the start point.
        holder.getConvertView().setOnClickListener(view ->{
            //查询屏幕中的位置
            int[] location = new int[2] ;
            view.getLocationInWindow(location);
            //动画跳转
            CollectSearchActivity.start2((Activity)view.getContext(), location[0], location[1]);
        });

    }
}
