/*
 * Binds the header row of one phase group in ProjectPhaseAdapter, showing the group name and a
 * "more" control. Taps on that control are passed, with the group and its position, to the
 * child-view click listener inherited from BaseItemViewDelegate.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectPhaseGroupDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    private Context context;

    public ProjectPhaseGroupDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_project_phase_group;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // This delegate claims only PhaseGroup items; PhaseTask rows go to
        // ProjectPhaseChildDelegate.
        return (item instanceof ProjectPhaseBean.PhaseGroup);
    }

    @Override
    public void convert(final ViewHolder holder, final Object o, final int position) {
        holder.setText(R.id.tv_project_phase_group_title, ((ProjectPhaseBean.PhaseGroup)o).getName());
        // A new listener is set on every bind and replaces the old one. A recycled row therefore
        // always reports the item and position from its latest bind.
        holder.getView(R.id.tv_project_phase_group_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on "more" are ignored.
                if (onItemChildViewClickListener != null) {
                    onItemChildViewClickListener.OnItemChildViewClick(holder.getView(R.id.tv_project_phase_group_more),o,position);
                }
            }
        });
    }
}
