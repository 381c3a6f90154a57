package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.im2.model.bean.SecretaryBox;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The rows of the to-do box: a kind of work (task, approval, attendance, report) with its icon, what waits
 * and how many.
 */
public class ToDoAdapter extends CommonAdapter<SecretaryBox> {

    public ToDoAdapter(Context context, List<SecretaryBox> datas) {
        super(context, R.layout.item_im_todo, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SecretaryBox box, int position) {
        int icon = 0;
        if (box.getIcon() != null) {
            icon = mContext.getResources().getIdentifier(box.getIcon(), "drawable", mContext.getPackageName());
            if (icon == 0) {
                icon = mContext.getResources().getIdentifier(box.getIcon(), "mipmap", mContext.getPackageName());
            }
        }
        if (icon == 0) {
            icon = R.drawable.write_report;
        }
        holder.setImageResource(R.id.iv_todo_icon, icon);
        holder.setText(R.id.tv_todo_title, box.getTitle());
        holder.setText(R.id.tv_todo_describe, box.getDescribe());
        holder.setText(R.id.tv_todo_badge, String.valueOf(box.getUnread()));
        holder.setVisible(R.id.tv_todo_badge, box.getUnread() > 0);
    }
}
