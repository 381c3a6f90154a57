/*
 * Shows monthly attendance summaries of subordinates in an animated expandable list. groups holds
 * one list of PunchOfLeaderResponseModel per month, and times holds each month's timestamp at the
 * same index for the headers. Each non-empty group gets an extra header row at child 0, so child n
 * shows member n-1 with avatar, name, total, normal, abnormal and outwork counts on alternating
 * backgrounds. Tapping a member row opens SubordinatesAttendanceListActivity with that record.
 * setData replaces groups only, so times must already match the new groups.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.controller.activity.SubordinatesAttendanceListActivity;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.telnozo.utils.NetworkUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * The type Subordinate attendance adapter.
 */
public class SubordinateAttendanceAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    private List<List<PunchOfLeaderResponseModel>> groups;
    /**
     * Parallel to groups: getGroupView reads times.get(i) for every group i, so times needs at
     * least as many entries as groups.
     */
    private List<Long> times;

    /**
     * Instantiates a new Subordinate attendance adapter.
     *
     * @param context the context
     * @param groups  the groups
     * @param times   the times
     */
    public SubordinateAttendanceAdapter(Context context, List<List<PunchOfLeaderResponseModel>> groups, List<Long> times) {
        this.context = context;
        this.groups = groups;
        this.times = times;
    }

    /**
     * Shows the given month groups (times keeps running in parallel): the list redraws its groups
     * and rows.
     */
    public void setData(List<List<PunchOfLeaderResponseModel>> groups, ExpandableListView expandableListView) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SubordinateChildHolder holder;
        if (convertView == null) {
            holder = new SubordinateChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
            convertView = inflater.inflate(R.layout.item_attendance_subordinates, parent, false);
            holder.avatar = (UserIconImageView) convertView.findViewById(R.id.circle_image_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
            holder.normalView = (TextView) convertView.findViewById(R.id.tv_normal);
            holder.errorView = (TextView) convertView.findViewById(R.id.tv_error);
            holder.outworkView = (TextView) convertView.findViewById(R.id.tv_outwork);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title);
            holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.child);
            convertView.setTag(holder);
        } else {
            holder = (SubordinateChildHolder) convertView.getTag();
        }


        // Declared outside the branch so the click listener below can capture it; it stays empty
        // for the header row.
        String userName = "";
        // Child 0 is the header row: the title layout is shown and the member layout hidden, so
        // nothing below binds member data.
        if (childPosition == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.childLayout.setVisibility(View.GONE);
        } else {
            // getMemberName may return null; then an empty name is shown.
            userName = AttendanceHelper.getMemberName3(Long.valueOf(groups.get(groupPosition).get(childPosition - 1).getUid()));
            holder.titleLayout.setVisibility(View.GONE);
            holder.childLayout.setVisibility(View.VISIBLE);
            // The uid is passed straight through here, with no string parsing.
            AttendanceHelper.showAvatar(holder.avatar, groups.get(groupPosition).get(childPosition - 1).getUid());
            if (userName == null)
                userName = "";
            holder.nameView.setText(userName);
            // Total counts normal plus abnormal days only; outwork is shown but not added. For
            // normal 18, abnormal 2 and outwork 3, total shows 20.
            int error = groups.get(groupPosition).get(childPosition - 1).getAbnormal();
            int total = groups.get(groupPosition).get(childPosition - 1).getNormal() + error;
            // Counts are turned into strings first, since TextView.setText with an int treats it
            // as a string resource id.
            holder.totalView.setText(total + "");
            holder.normalView.setText(groups.get(groupPosition).get(childPosition - 1).getNormal() + "");
            holder.errorView.setText(groups.get(groupPosition).get(childPosition - 1).getAbnormal() + "");
            holder.outworkView.setText(groups.get(groupPosition).get(childPosition - 1).getOutwork() + "");
        }
        // Odd rows get white and even member rows get the light gray, so rows 1, 3 and 5 are white
        // and 2 and 4 are gray. Child 0 keeps whatever color it had, as its member layout is
        // hidden.
        if (childPosition % 2 == 1) {
            holder.childLayout.setBackgroundColor(Color.WHITE);
        } else if (childPosition != 0) {
            holder.childLayout.setBackgroundColor(Color.parseColor("#f3f5f7"));
        }
        // Only member rows get a listener here; header rows have any listener cleared.
        if (childPosition != 0) {
            // A copy that the anonymous listener can capture, as userName is reassigned above.
            String finalUserName = userName;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SubordinatesAttendanceListActivity.class);
                    // The model is cast to Serializable for the intent extra, so
                    // PunchOfLeaderResponseModel must implement it or this throws
                    // ClassCastException at click time.
                    intent.putExtra("data", (Serializable) groups.get(groupPosition).get(childPosition - 1));
                    // The screen title is the member's name followed by a fixed suffix; an unknown
                    // name leaves only the suffix.
                    intent.putExtra("title", finalUserName + "的考勤");
                    context.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // A missing or null group yields no rows at all. A group of 4 records yields 5 rows,
        // counting the header, and an empty group yields 0, so no lone header appears.
        if (groups.size() > 0 && groups.get(i) != null) {
            // 首行为表头，因此非空时多出一行
            return groups.get(i).size() == 0 ? 0 : groups.get(i).size() + 1;
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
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
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        SubordinateGroupHolder holder;
        if (convertView == null) {
            holder = new SubordinateGroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
            convertView = inflater.inflate(R.layout.item_report_group2, viewGroup, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (SubordinateGroupHolder) convertView.getTag();
        }
        // Groups after the first get a 4dp top margin; group 0 gets none.
        RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // dp2px turns 4dp into pixels for the screen density.
        parmas.setMargins(0, com.xm258.foundation.utils.SizeUtils.dp2px(context, 4.0F), 0, 0);
        if (i == 0) {
            parmas.setMargins(0, 0, 0, 0);
        }
        // New params are set on every bind, so a recycled header gets the right margin whichever
        // group it showed before.
        holder.layout.setLayoutParams(parmas);
        holder.indicator.setExpandedState(b, true);
        // The header shows the year and month of the timestamp at the same index.
        holder.titleView.setText(CommonUtils.formatYearMonth(times.get(i).longValue()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list; member rows react through their own click
        // listener.
        return false;
    }

    /**
     * The type Subordinate group holder.
     */
    public class SubordinateGroupHolder {
        /**
         * The Indicator.
         */
        ExpandableItemIndicator indicator;
        /**
         * The Title view.
         */
        TextView titleView;
        /**
         * The Layout.
         */
        RelativeLayout layout;
    }

    /**
     * The type Subordinate child holder.
     */
    public class SubordinateChildHolder {
        /**
         * The Avatar.
         */
        UserIconImageView avatar;
        /**
         * The Name view.
         */
        TextView nameView;
        /**
         * The Total view.
         */
        TextView totalView;
        /**
         * The Normal view.
         */
        TextView normalView;
        /**
         * The Error view.
         */
        TextView errorView;
        /**
         * The Outwork view.
         */
        TextView outworkView;
        /**
         * The Title layout.
         */
        RelativeLayout titleLayout;
        /**
         * The Child layout.
         */
        RelativeLayout childLayout;
    }
}
