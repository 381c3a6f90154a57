/*
 * Renders rows in a project picker for a multi-type adapter and tracks one selected project id.
 * Each bind shows the check mark only on the row whose id matches the selection. A tap stores that
 * row's id, refreshes the whole adapter so the old mark clears, and then notifies the inherited
 * item click listener.
 */
package com.xm258.workspace.task2.controller.delegate;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    /**
     * Starts at 0, so no row is marked until setSelectedProjectId is called or a row is tapped.
     */
    private long selectedProjectId;
    private boolean enabled = true;

    public ProjectSelectDelegate(MultiItemTypeAdapter rv) {
        // The adapter is stored in the base class so a tap can refresh every row, not just the one
        // tapped.
        super.setMultiItemTypeAdapter(rv);
    }

    public void setSelectedProjectId(long selectedProjectId) {
        this.selectedProjectId = selectedProjectId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_project_select;
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return enabled && (o instanceof TaskProjectListBean);
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final TaskProjectListBean bean = (TaskProjectListBean) o;

        holder.setText(R.id.tv_project_name, bean.getName());

        // This is decided on each bind, so rows reflect the current selection once the adapter
        // refreshes.
        if (selectedProjectId == bean.getId()) {
            holder.setVisible(R.id.tv_selected, true);
        } else {
            holder.setVisible(R.id.tv_selected, false);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if project 5 is selected and row 8 is tapped, the id becomes 8 and
                // the full refresh hides 5's mark and shows 8's.
                selectedProjectId = bean.getId();
                mMultiItemTypeAdapter.notifyDataSetChanged();

                // The listener runs after the selection has changed, so it already sees the new
                // state.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(o, position);
                }
            }
        });
    }


}
