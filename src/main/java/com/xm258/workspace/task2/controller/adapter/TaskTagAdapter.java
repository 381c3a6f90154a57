/*
 * Lists tags with a colour dot, the tag name and a check mark for tags currently marked as
 * selected.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;
import android.graphics.Color;

import com.xm258.R;
import com.xm258.core.views.CircleOverlapView;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskTagAdapter extends CommonAdapter {

    public TaskTagAdapter(Context context, List datas) {
        super(context, R.layout.item_task_tag_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        convertTag(holder, (DBTaskTag) o, position);
    }

    protected void convertTag(ViewHolder holder, DBTaskTag tag, int position){
        List<Integer> colors = new ArrayList<>();
        // Each tag supplies one colour, wrapped in a single-element list for CircleOverlapView.
        // Color.parseColor throws if the string cannot be parsed.
        colors.add(Color.parseColor(tag.getColor()));
        ((CircleOverlapView) holder.getView(R.id.co_tag_color)).setColors(colors);
        holder.setText(R.id.tv_tag_name, tag.getName());
        // The check icon simply mirrors tag.getCheck(), so toggling that flag and rebinding
        // updates it.
        if (tag.getCheck()) {
            holder.setVisible(R.id.iv_tag_check, true);
        } else {
            holder.setVisible(R.id.iv_tag_check, false);
        }
    }
}
