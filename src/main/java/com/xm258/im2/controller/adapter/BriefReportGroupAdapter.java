/*
 * Shows a brief report as an expandable list. Each group is one entry of the report's text list,
 * titled by that entry's name, and it expands into a single child that holds a grid of the entry's
 * values. getGroupView binds the title and the expand indicator from the group position.
 * getRealChildView builds a fresh BriefReportItemAdapter from the same entry and the report's
 * shared params string, then sets it on the child's grid. Both view methods read briefReportData
 * on every bind, so the report must keep a non-null text list while the list is shown.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.bean.BRTextBean;
import com.xm258.im2.model.bean.BriefReportData;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.view.dropdownmenu.CRMGridView;
import com.xm258.foundation.utils.SizeUtils;

/**
 * Brief report group adapter
 */
public class BriefReportGroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    /**
     * Held by reference and read on every bind. getGroupCount treats null as zero groups, but the
     * view methods assume it is set.
     */
    private BriefReportData briefReportData;

    public BriefReportGroupAdapter(Context context, BriefReportData briefReportData) {
        this.context = context;
        this.briefReportData = briefReportData;
    }


    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // The grid is inflated and cached only for a new row; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_brief_repot_detail, parent, false);
            holder.gridView = (CRMGridView) convertView.findViewById(R.id.gv_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // A new item adapter is created on every bind, even for a recycled row. This keeps the
        // grid on the current group's values rather than those of the row's previous group.
        BriefReportItemAdapter adapter = new BriefReportItemAdapter(context,
                briefReportData.getText().get(groupPosition),
                briefReportData.getParams());
        holder.gridView.setAdapter(adapter);

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid, so the only child position asked for is 0.
        return 1;
    }


    @Override
    public int getGroupCount() {
        // One group per text entry: a text list of three entries gives three groups.
        return briefReportData == null ? 0 : briefReportData.getText().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children are not exposed as objects; the view methods index into
        // briefReportData by position themselves.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one id. Because ids follow positions,
        // hasStableIds reports false.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_report_group2, parent, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Layout params are rebuilt on each bind. Every group row gets full width, wrapped height
        // and a 3dp bottom margin converted to pixels for the device.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0, SizeUtils.dp2px(context,3f));
        holder.groupLayout.setLayoutParams(params);
        // The expanded state is set on every bind because a recycled indicator may come from a row
        // that was in the other state.
        holder.indicator.setExpandedState(isExpanded, true);
        holder.titleView.setText(briefReportData.getText().get(groupPosition).getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the click listeners on the grid cells.
        return false;
    }

    public class GroupViewHolder {
        ExpandableItemIndicator indicator;
        TextView titleView;
        RelativeLayout groupLayout;
    }

    public class ChildViewHolder {
        CRMGridView gridView;
    }
}
