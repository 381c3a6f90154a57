/*
 * Renders project list rows for a multi-type recycler adapter. It claims items that are
 * TaskProjectListBean and fills in the name, the finished and total task counts, and the
 * principal's avatar and name. Row taps go to the inherited item click listener when one is set.
 */
package com.xm258.workspace.task2.controller.delegate;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectListDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    /**
     * There is no setter for this flag, so matching depends only on the item's type.
     */
    private boolean enabled = true;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_project_list;
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return enabled && (o instanceof TaskProjectListBean);
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final TaskProjectListBean bean = (TaskProjectListBean) o;

        holder.setText(R.id.tv_project_name, bean.getName());
        // The counts are shown as finished over total; for example, 3 of 10 tasks done reads
        // "3/10".
        holder.setText(R.id.tv_project_task, bean.getFinish_task_total() + "/" + bean.getTask_total());

        UserIconImageView ivUser = holder.getView(R.id.iv_user);
        UserManager.getInstance().displayUserAvatar(ivUser, bean.getPrincipal());

        holder.setText(R.id.tv_user, UserDataManager.getInstance().getMemberName(bean.getPrincipal()));

        // A fresh listener is set on every bind, so a recycled row reports the object and position
        // of its current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(o, position);
                }
            }
        });
    }
}
