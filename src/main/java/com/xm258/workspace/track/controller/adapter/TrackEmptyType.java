/*
 * Supplies the row type for an empty track. It matches EmptyModel items, writes a "no outing
 * track" message with the user's name, and resizes the panel to full screen width and 40% of
 * screen height.
 */
package com.xm258.workspace.track.controller.adapter;

import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.track.model.vo.EmptyModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 空轨迹
 */

public class TrackEmptyType implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_track_empty;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof EmptyModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        EmptyModel model = (EmptyModel) o;
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_empty_panel);
        // The model's payload must be a DBUserInfo; any other type throws ClassCastException here.
        DBUserInfo userInfo = (DBUserInfo) model.t;
        holder.setText(R.id.tv_track_empty_name, String.format("暂无%s外出轨迹", userInfo.getUsername()));
        int width = ScreenUtils.getScreenWidth(holder.itemView.getContext());
        // Example: a screen 1920 pixels high gives (int)(1920 × 0.4) = 768 pixels.
        int heigth = (int) (ScreenUtils.getScreenHeight(holder.itemView.getContext()) * 0.4);
        // New params replace the layout's own size on every bind, so reused rows get the same
        // height.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, heigth));   //重设宽高
    }

}
