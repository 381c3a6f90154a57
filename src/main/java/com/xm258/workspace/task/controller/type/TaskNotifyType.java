/*
 * Renders each candidate user in the notify list of a CreateTaskNotifyActivity. convert shows a
 * check or add icon from the model's notify flag, draws the avatar, and loads the user record so
 * the name can be filled in when it arrives. Tapping the avatar flips the flag and asks the
 * activity to refresh, which is how the icon gets redrawn.
 */
package com.xm258.workspace.task.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.task.controller.activity.CreateTaskNotifyActivity;
import com.xm258.workspace.task.model.vo.TaskNotifyModel;
import com.xm258.workspace.task.user.TaskUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TaskNotifyType implements ItemViewDelegate<Object> {
    private CreateTaskNotifyActivity activity;

    public TaskNotifyType(CreateTaskNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_create_task_notify;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TaskNotifyModel;
    }

    @Override
    public void convert(final ViewHolder holder, final Object item, int position) {
        final TaskNotifyModel model = (TaskNotifyModel) item;
        UserIconImageView userIconImageView = (UserIconImageView)holder.getView(R.id.iv_task_create_notify_head);
        holder.setImageResource(R.id.iv_task_create_notify_status, model.isNotify()?R.drawable.icon_task_notify_check:R.drawable.icon_task_notify_add);
        // The uid is stored as a string and parsed to a long for both lookups, so a non-numeric
        // uid throws NumberFormatException here.
        TaskUtils.showUserAvatar(userIconImageView, Long.parseLong(model.getUid()));
        TaskUtils.loadUser(Long.valueOf(Long.parseLong(model.getUid())), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                // Runs when TaskUtils.loadUser reports back, so the name can appear after the rest
                // of the row.
                holder.setText(R.id.tv_task_create_notify_name, dbUserInfo.getUsername());
            }
        });
        holder.getView(R.id.iv_task_create_notify_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model changes here; the icon updates through
                // activity.refreshNotifyUsers rather than being set directly.
                model.setNotify(!model.isNotify());
                activity.refreshNotifyUsers();
            }
        });
    }
}
