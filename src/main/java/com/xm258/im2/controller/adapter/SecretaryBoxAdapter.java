package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.R;
import com.xm258.im2.controller.activity.SystemNotificationActivity;
import com.xm258.im2.model.database.secretary.entity.DBMessageTotal;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The rows of the secretary box: a module with its icon, its newest notification, its time and its unread
 * count. A row opens the notifications.
 */
public class SecretaryBoxAdapter extends CommonAdapter<DBMessageTotal> {

    public SecretaryBoxAdapter(Context context, List<DBMessageTotal> datas) {
        super(context, R.layout.item_im_secretary_box, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DBMessageTotal total, int position) {
        int module = total.getModuleType() == null ? 0 : total.getModuleType();
        holder.setImageResource(R.id.iv_secretary_icon, PushModuleEnum.getDrawable(module));
        holder.setText(R.id.tv_secretary_title, total.getTitle());
        holder.setText(R.id.tv_secretary_content, total.getContent());
        holder.setText(R.id.tv_secretary_time, total.getInsertTime() == null ? "" : TimeUtils2.formatChatTime(total.getInsertTime()));
        int unread = total.getUnread() == null ? 0 : total.getUnread();
        holder.setText(R.id.tv_secretary_badge, String.valueOf(unread));
        holder.setVisible(R.id.tv_secretary_badge, unread > 0);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SystemNotificationActivity.class));
            }
        });
    }
}
