/*
 * Shows tags in swipeable rows for editing, with a colour dot and name. Each row has an edit
 * control, a delete icon that slides the row open, and a right menu. The edit control opens
 * TagCreateActivity in edit mode for that tag. The right menu and the row body report the position
 * to an optional ItemTouchListener.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.xm258.R;
import com.xm258.core.views.CircleOverlapView;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.view.swipemenu.SwipeItemLayout;
import com.xm258.workspace.task2.controller.activity.TagCreateActivity;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskTagEditAdapter extends CommonAdapter {
    /**
     * May be null; then the right menu and row body get no click handlers.
     */
    private ItemTouchListener itemTouchListener;
    /**
     * Used as the Intent source and also cast to Activity for startActivityForResult, so it must
     * be an Activity.
     */
    private Context context;

    public TaskTagEditAdapter(Context context, List<DBTaskTag> datas, ItemTouchListener itemTouchListener) {
        super(context, R.layout.item_task_tag_swipe, datas);
        this.itemTouchListener = itemTouchListener;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        convertEditTag(holder, (DBTaskTag) o, position);
    }

    /**
     * The holder, tag and position are final because the click listeners created here capture
     * them.
     */
    protected void convertEditTag(final ViewHolder holder, final DBTaskTag tag, final int position){
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor(tag.getColor()));
        ((CircleOverlapView) holder.getView(R.id.co_tag_color)).setColors(colors);
        holder.setText(R.id.tv_tag_name, tag.getName());
        ((SwipeItemLayout)holder.getView(R.id.swipe_layout)).setSwipeEnable(true);
        //删除
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            // The delete icon only opens the swipe layout to reveal the right menu. The menu click
            // below performs the actual action.
            @Override
            public void onClick(View v) {
                ((SwipeItemLayout)holder.getView(R.id.swipe_layout)).open();
            }
        });
        //编辑
        holder.getView(R.id.iv_tag_edit).setOnClickListener(new View.OnClickListener() {
            // The tag travels as the "tag_data" extra with "isEdit" set to true. The result comes
            // back to the hosting activity with request code 201.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TagCreateActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("tag_data", tag);
                ((Activity) context).startActivityForResult(intent, 201);
            }
        });

        if (itemTouchListener != null) {
            holder.getView(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is reported, and then the row is closed
                    // again.
                    itemTouchListener.onLeftMenuClick(position);
                    ((SwipeItemLayout)holder.getView(R.id.swipe_layout)).close();
                }
            });

            holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body reports the bound position to the listener.
                    itemTouchListener.onItemClick(position);
                }
            });
        }
    }
}
