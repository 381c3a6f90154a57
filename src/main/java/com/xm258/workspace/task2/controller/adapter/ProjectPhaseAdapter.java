/*
 * Renders one mixed list of phase groups and their tasks. Each item goes to the group delegate or
 * the child delegate by its runtime type.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ProjectPhaseAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * The group delegate is kept in a public field so it can still be reached after construction.
     */
    public ProjectPhaseGroupDelegate groupDelegate;


    public ProjectPhaseAdapter(Context context, List<Object> datas) {
        super(context, datas);
        groupDelegate = new ProjectPhaseGroupDelegate(context);
        addItemViewDelegate(groupDelegate);
        addItemViewDelegate(new ProjectPhaseChildDelegate(context));
    }
}
