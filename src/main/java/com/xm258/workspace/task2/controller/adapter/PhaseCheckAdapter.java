/*
 * Shows phase groups as rows of item_phase_check, each showing only the group's name.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PhaseCheckAdapter extends CommonAdapter {
    public PhaseCheckAdapter(Context context, List datas) {
        super(context, R.layout.item_phase_check, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every item is cast to ProjectPhaseBean.PhaseGroup, so the list must hold only that type
        // or binding throws ClassCastException.
        convertPhase(holder, (ProjectPhaseBean.PhaseGroup) o, position);
    }

    protected void convertPhase(ViewHolder holder, ProjectPhaseBean.PhaseGroup phase, int position) {
        holder.setText(R.id.tv_phase_check, phase.getName());
    }
}
