/*
 * Renders subordinate project rows for a multi-type adapter, using the same layout as the project
 * list. It claims items that are TaskProjectUnderListBean and fills in the name, the finished and
 * total task counts, and the avatar and name of the user given by under_uid. Row taps go to the
 * inherited item click listener when one is set.
 */
package com.xm258.workspace.task2.controller.delegate;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.task2.model.bean.TaskProjectUnderListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectUnderListDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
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
        // Because it matches only TaskProjectUnderListBean, this delegate can share an adapter
        // with ProjectListDelegate without either claiming the other's items.
        return enabled && (o instanceof TaskProjectUnderListBean);
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final TaskProjectUnderListBean bean = (TaskProjectUnderListBean) o;

        holder.setText(R.id.tv_project_name, bean.getName());
        holder.setText(R.id.tv_project_task, bean.getFinish_task_total() + "/" + bean.getTask_total());

        UserIconImageView ivUser = holder.getView(R.id.iv_user);
        // The avatar and the name below both use under_uid, where the project list uses the
        // principal.
        UserManager.getInstance().displayUserAvatar(ivUser, bean.getUnder_uid());

        holder.setText(R.id.tv_user, UserDataManager.getInstance().getMemberName(bean.getUnder_uid()));

        // A fresh listener is set on every bind, so the captured item and position match the row's
        // current content.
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
