/*
 * Feeds an animated expandable list with approval records held as a list of groups, each group
 * being a list of DBApprovalList rows. Group headers show a label and that group's row count;
 * group 0 gets one label and later groups another, and showHandler picks between two wordings for
 * each. Each child row shows the avatar, insert time and title at once, then fills a
 * person-and-department line asynchronously by chaining AttendanceHelper.getUserInfo3 into
 * getUserDepartments. Tapping a row opens ApprovalDetailActivity for that record, and setData
 * swaps in new groups and redraws.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;

import java.util.List;

public class AttendanceRecordAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    /**
     * Outer index is the group position and inner index the child position; getGroupCount and
     * getRealChildrenCount read these sizes directly, so neither the outer list nor any group may
     * be null.
     */
    private List<List<DBApprovalList>> approvals;
    /**
     * True selects handler mode: the person line uses the last approve_info uid, the headers use
     * the handler wording, and detail opens with sourceType 0. False uses the record's own uid,
     * the other wording, and sourceType 1.
     */
    private boolean showHandler;

    /**
     * The lists are kept as given, so later changes to them by the caller show up on the next
     * redraw.
     */
    public AttendanceRecordAdapter(Context context, List<List<DBApprovalList>> approvalList, boolean showHandler) {
        this.context = context;
        this.approvals = approvalList;
        this.showHandler = showHandler;
    }

    /**
     * Shows the given groups of approvals: the list redraws its groups and rows.
     */
    public void setData(List<List<DBApprovalList>> approvals, ExpandableListView expandableListView) {
        this.approvals = approvals;
        notifyDataSetChanged();
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the nested lookup callbacks can reach this row's views after the method has
        // returned.
        final RecordChildHolder holder;
        // A null convertView means a fresh row is inflated and its views cached in a holder;
        // otherwise the recycled row's holder is reused from its tag.
        if (convertView == null) {
            holder = new RecordChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
            convertView = inflater.inflate(R.layout.item_attendance_representation, parent, false);
            holder.avatar = (UserIconImageView) convertView.findViewById(R.id.circle_image_head);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.deptView = (TextView) convertView.findViewById(R.id.tv_dept);
            holder.statusRadio = (RadioButton) convertView.findViewById(R.id.rb_status);
            convertView.setTag(holder);
        } else {
            holder = (RecordChildHolder) convertView.getTag();
        }
        // The uid is stored as a string and parsed here, so a non-numeric uid throws
        // NumberFormatException while binding.
        AttendanceHelper.showAvatar(holder.avatar, Long.parseLong(approvals.get(groupPosition).get(childPosition).getUid()));
        // insert_time is formatted as a date-time to the minute.
        holder.dateView.setText(CommonUtils.formatDateTimeMinutes(approvals.get(groupPosition).get(childPosition).getInsert_time().longValue()));
        holder.usernameView.setText(approvals.get(groupPosition).get(childPosition).getTitle());
        // The record object bound to this row, compared by identity in the callbacks below.
        final DBApprovalList bound = approvals.get(groupPosition).get(childPosition);
        // The tag marks which record this deptView currently shows, so a late callback for a
        // record the recycled row no longer shows can tell and skip its write.
        holder.deptView.setTag(bound);
        // Cleared first so a recycled row never shows the previous record's person line while the
        // new lookup is still running.
        holder.deptView.setText("");
        // In handler mode the handler is the last approve_info entry, so with 3 entries index 2 is
        // used. When that list is null or empty, no lookup runs and deptView stays empty.
        if (showHandler) {
            if (approvals.get(groupPosition).get(childPosition).getApprove_info() != null && approvals.get(groupPosition).get(childPosition).getApprove_info().size() > 0) {
                AttendanceHelper.getUserInfo3(Long.valueOf(Long.parseLong(approvals.get(groupPosition).get(childPosition).getApprove_info().get(approvals.get(groupPosition).get(childPosition).getApprove_info().size() - 1).getUid())), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo dbFiberUserInfo) {
                        onUserLoaded(dbFiberUserInfo);
                    }

                    // Second stage: the departments are looked up by the id of the user just
                    // loaded, not by the uid string from the record.
                    public void onUserLoaded(final DBUserInfo info) {
                        AttendanceHelper.getUserDepartments(info.getId().longValue(), new DMListener<List<DBDepartment>>() {
                            @Override
                            public void onFinish(List<DBDepartment> dbDepartments) {
                                onDepartmentsLoaded(dbDepartments);
                            }

                            public void onDepartmentsLoaded(List<DBDepartment> list) {
                                // The text is written only when at least one department came back
                                // and the tag still references the same record object; otherwise
                                // the line stays blank.
                                if (list.size() > 0 && holder.deptView.getTag() == bound) {
                                    // Text is the label, the user name, then the first department
                                    // name in parentheses, e.g. a user "sam" in department "Sales"
                                    // gives the label followed by sam(Sales).
                                    holder.deptView.setText("处理人：" + info.getUsername() + "(" + (list.size() > 0 ? list.get(0).getDept_name() : "") + ")");
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Submitter mode looks up the record's own uid rather than anyone in approve_info.
            AttendanceHelper.getUserInfo3(Long.valueOf(Long.parseLong(approvals.get(groupPosition).get(childPosition).getUid())), new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbFiberUserInfo) {
                    onUserLoaded(dbFiberUserInfo);
                }

                public void onUserLoaded(final DBUserInfo info) {
                    AttendanceHelper.getUserDepartments(info.getId().longValue(), new DMListener<List<DBDepartment>>() {
                        @Override
                        public void onFinish(List<DBDepartment> dbDepartments) {
                            onDepartmentsLoaded(dbDepartments);
                        }

                        public void onDepartmentsLoaded(List<DBDepartment> list) {
                            // Same identity check as handler mode, so a row rebound to another
                            // record keeps its own text.
                            if (list.size() > 0 && holder.deptView.getTag() == bound) {
                                holder.deptView.setText("提交人：" + info.getUsername() + "(" + (list.size() > 0 ? list.get(0).getDept_name() : "") + ")");
                            }
                        }
                    });
                }
            });
        }

        // Reassigned on every bind so a recycled row opens the record it now shows. Positions are
        // captured at bind time, but approvals is read at click time, so after setData the same
        // positions index the new lists.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ApprovalDetailActivity.class);
                intent.putExtra("groupid", groupPosition);
                // childid carries the record's id, not its child position.
                intent.putExtra("childid", approvals.get(groupPosition).get(childPosition).getId());
                intent.putExtra("sourceType", showHandler ? 0 : 1);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // Unlike the subordinate list, there is no header row, so the child count is exactly the
        // group's size.
        return approvals.get(i).size();
    }

    @Override
    public int getGroupCount() {
        return approvals.size();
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
        // getCombinedChildId folds the group and child positions into one long id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they change whenever rows move.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        RecordGroupHolder holder;
        if (convertView == null) {
            holder = new RecordGroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
            convertView = inflater.inflate(R.layout.item_report_group2, viewGroup, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (RecordGroupHolder) convertView.getTag();
        }

        // 根据状态适配
        holder.indicator.setExpandedState(b, true);

        if (i == 0) { // 未结束或未处理
            // Only index 0 gets the first label; any later group gets the second. With groups of 3
            // and 5 rows the headers end in " 3" and " 5".
            holder.titleView.setText((showHandler ? "未结束 " : "未处理 ") + approvals.get(i).size());
        } else { // 已结束或已处理
            holder.titleView.setText((showHandler ? "已结束 " : "已处理 ") + approvals.get(i).size());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list; taps go through the click listener set on each
        // row view.
        return false;
    }

    /**
     * Caches the header's views in the row tag so a recycled header skips findViewById.
     */
    public class RecordGroupHolder {
        ExpandableItemIndicator indicator;
        TextView titleView;
        RelativeLayout layout;
    }

    /**
     * Caches a record row's views; deptView also carries the bound record as its tag.
     */
    public class RecordChildHolder {
        UserIconImageView avatar;
        TextView dateView;
        TextView usernameView;
        TextView deptView;
        RadioButton statusRadio;
    }
}
