/*
 * Shows attendance history as an animated expandable list. Each group is a list of day beans and
 * is titled from its last day's time; each child row is one day. A day row shows its date, 今天 or
 * 昨天 (otherwise the weekday), and one detail line per record in that day's getListChild. A
 * field-work record shows a fixed blue 正常 status. An in-office record takes its status text and
 * color from AttendanceStatus, using a key whose first part is 1 only for today. Tapping a day
 * opens AttendanceDetailActivity when its first record has a positive uid; setGroupData swaps in
 * new weeks and asks the list to redraw.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.controller.activity.AttendanceDetailActivity;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.model.bean.IntegrationAttendanceBean;
import com.xm258.workspace.attendance.model.bean.MyAttendanceDataBean;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的考勤分组列表
 */
public class MyAttendanceExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Must be an Activity, because detail lines are inflated through a cast to Activity; it is
     * also used to start the detail screen.
     */
    private Context context;
    /**
     * Outer list holds the groups and each inner list holds one bean per day; positions index
     * straight into these lists.
     */
    private List<List<MyAttendanceDataBean>> groups;

    /**
     * Sent to the detail screen as the isSubordinate extra.
     */
    private boolean subordinate = false;

    public MyAttendanceExpandableAdapter(Context context, List<List<MyAttendanceDataBean>> groups, boolean subordinate) {
        this.context = context;
        this.groups = groups;
        this.subordinate = subordinate;
    }

    /**
     * Shows the given weeks: the list redraws its groups and rows.
     */
    public void setGroupData(List<List<MyAttendanceDataBean>> groups, ExpandableListView expandableListView) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public View getRealChildView(final  int groupPosition,final  int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh copy of this day's records on each bind; the two loops below read this copy.
        final  List<IntegrationAttendanceBean> listIntegration = new ArrayList<>();
        List<MyAttendanceDataBean> listChild = null;

        listChild = groups.get(groupPosition);
        listIntegration.addAll(listChild.get(childPosition).getListChild());

        ChildViewHolder holder = null;
        // Detail lines are rebuilt on every bind, one per record of the day being shown.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_attendance_myattendance,
                    parent, false);

            holder.dateText = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_date);
            holder.weekText = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_week);
            holder.detailContainer = (LinearLayout) convertView.findViewById(R.id.ll_attendance_myattendance_detail);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Clears the lines left from the last bind before adding one per record.
        holder.detailContainer.removeAllViews();
        // 每条打卡记录一行
        for (int j = 0; j < listIntegration.size(); j++) {
            // Inflated without a parent and then added, so line j in the container matches record
            // j.
            View child = ((Activity)context).getLayoutInflater().inflate(R.layout.item_attendance_myattendance_child, null);
            holder.detailContainer.addView(child);
        }

        //日期（年月日）
        holder.dateText.setText(CommonUtils.formatDateOnly(listChild.get(childPosition).getTime()));
        //周几（星期一，星期二...）
        if (CommonUtils.daysBetween(groups.get(groupPosition).get(childPosition).getTime()) == 0) {
            holder.weekText.setText("今天");
        } else if (CommonUtils.daysBetween(groups.get(groupPosition).get(childPosition).getTime()) == 1 ) {
            holder.weekText.setText("昨天");
        } else {
            holder.weekText.setText(CommonUtils.formatWeekday(listChild.get(childPosition).getTime()));
        }

        for (int j = 0; j < listIntegration.size(); j++) {

            // Lines were added in record order just above, so index j picks the line for record j.
            View view = holder.detailContainer.getChildAt(j);
            TextView timeText = (TextView) view.findViewById(R.id.tv_time);
            TextView actionText = (TextView) view.findViewById(R.id.tv_action);
            TextView statusText = (TextView) view.findViewById(R.id.tv_status);

            // Field-work records always show their time and a fixed 正常 status in #00A0FF, with no
            // status lookup.
            if (listIntegration.get(j).isOutWork()) {//外勤签到
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(CommonUtils.formatDateOrEmpty(listIntegration.get(j).getDbOutWorkAttendanceList().getHandle_time()));
                actionText.setText("外勤签到");
                statusText.setText("正常");
                statusText.setTextColor(Color.parseColor("#00A0FF"));
            } else {//内勤
                actionText.setText("内勤签到");
                // A handle time of 0 means no punch, so the time text is hidden rather than shown
                // empty.
                if (listIntegration.get(j).getDbMyAttendanceList().getHandle_time() == 0) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(CommonUtils.formatDateOrEmpty(listIntegration.get(j).getDbMyAttendanceList().getHandle_time()));
                }

                String type = "";
                String status = "";
                String statusType = "";
                String attendanceType = "";
                boolean isToday = false;
                // Only records dated today get a leading 1 in the key. For example, a record from
                // another day with status 0, status_type 4 and type 2 gives "0-0-4-2".
                if (CommonUtils.daysBetween(listIntegration.get(j).getDate_time()) == 0) {
                    isToday = true;
                }
                type = isToday ? "1" : "0";
                status = listIntegration.get(j).getDbMyAttendanceList().getStatus() + "";
                statusType = listIntegration.get(j).getDbMyAttendanceList().getStatus_type() + "";
                attendanceType = listIntegration.get(j).getDbMyAttendanceList().getType() + "";
                String attendanceKey = type + "-" + status + "-" + statusType + "-" + attendanceType;
                String attendanceText = "";
                // Same order of shortening as in the rule list: 旷工, then 迟到, then 早退, otherwise
                // the full name.
                if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("旷工")) {
                    attendanceText = "旷工";
                } else if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("迟到")) {
                    attendanceText = "迟到";
                } else if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("早退")) {
                    attendanceText = "早退";
                } else {
                    attendanceText = AttendanceStatus.statusOf(attendanceKey).statusName();
                }
                //未到签到或签退时间
                if (AttendanceStatus.statusOf(attendanceKey).statusName().equals("未到签到时间")
                        || AttendanceStatus.statusOf(attendanceKey).statusName().equals("未到签退时间")) {
                    // For the two 未到… names, the label is cleared once the normalized current time
                    // is past the record's start handle time; before that, the name is shown.
                    if (DateUtils.normalizeTime( new Date().getTime() ) > listIntegration.get(j).getDbMyAttendanceList().getStart_handle_time()) {
                        statusText.setText("");
                    } else {
                        statusText.setText(attendanceText);
                    }
                } else {
                    statusText.setText(attendanceText);
                }
                // The color still comes from the lookup, even when the text was cleared.
                statusText.setTextColor(AttendanceStatus.statusOf(attendanceKey).color());

            }
        }

        //签到详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads groups at tap time using the captured positions, so after
                // setGroupData it uses the new lists. It opens the detail screen only when the day
                // has records and the first one has a uid above 0.
                if (groups.get(groupPosition).get(childPosition).getListChild().size() > 0
                        && groups.get(groupPosition).get(childPosition).getListChild().get(0).getUid() > 0) {
                    Intent intent = new Intent(context, AttendanceDetailActivity.class);
                    if (groups.get(groupPosition).get(childPosition).getListChild().size() > 0) {
                        // The uid and date come from the day's first record only.
                        intent.putExtra("uid", groups.get(groupPosition).get(childPosition).getListChild().get(0).getUid());
                        intent.putExtra("date", groups.get(groupPosition).get(childPosition).getListChild().get(0).getDate_time());
                        intent.putExtra("isSubordinate", subordinate);
                    }
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 子视图
     */
    public class ChildViewHolder {
        TextView dateText;
        TextView weekText;
        LinearLayout detailContainer;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Returns 0 for an empty group list or a null group entry; a position past the end would
        // still throw.
        if (groups.size() > 0 && groups.get(groupPosition) != null) {
            return groups.get(groupPosition).size();
        }
        return 0;
    }

    public int getChildRowCount(int groupPosition, int childPosition) {
        // The number of records for one day, with no null or range checks.
        return groups.get(groupPosition).get(childPosition).getListChild().size();
    }

    @Override
    public Object getGroup(int i) {
        // Groups and children return null items, so the list relies on positions alone.
        return null;
    }

    @Override
    public int getGroupCount() {
        // Equals groups.size(); the branch gives the same result for an empty list.
        if (groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }


    @Override
    public long getGroupId(int i) {
        // The group id is its position; with hasStableIds false, ids are not kept across data
        // changes.
        return i;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder view = null;
        if (convertView == null) {
            view = new GroupViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_report_group2, parent, false);

            view.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            view.title = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            view.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(view);
        } else {
            view = (GroupViewHolder) convertView.getTag();
        }
        // New layout params are set on every bind, giving the group root full width, wrapped
        // height and a 3dp bottom margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, com.xm258.foundation.utils.SizeUtils.dp2px(context, 3.0F));
        view.rootLayout.setLayoutParams(lp);
        view.indicator.setExpandedState(isExpanded, true);
        //显示当前年月周
        view.title.setText(CommonUtils.formatYearMonthWeek(groups.get(groupPosition).get(groups.get(groupPosition).size()-1).getTime()));
        return convertView;
    }

    //分组视图
    public class GroupViewHolder {
        ExpandableItemIndicator indicator;
        TextView title;
        RelativeLayout rootLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; taps on a day go through the click listener set in
        // getRealChildView.
        return false;
    }

    public int getDefaultMaxRows() {
        return 100;
    }
}
