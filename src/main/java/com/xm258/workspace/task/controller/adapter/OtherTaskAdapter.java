/*
 * Shows a list of tasks as the children of one expandable group whose header holds only an expand
 * indicator. getRealChildView binds each row from the task at childPosition, ignoring
 * groupPosition. Inflated rows are reused through a ChildHolder stored in the view tag, and the
 * group header is reused the same way through a GroupHolder. Rows are display-only: the follow box
 * is disabled and rows are not selectable. A click listener on each row opens the task detail
 * screen with the task id and follow flag.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.model.response.OtherTaskListResponseModel;

import java.util.List;

public class OtherTaskAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference and read again on every bind and every click, so it
     * is not copied here.
     */
    private List<OtherTaskListResponseModel.TaskBean> tasks;

    public OtherTaskAdapter(Context context, List<OtherTaskListResponseModel.TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Only a fresh inflation looks up the child views; a recycled row gets its holder back
        // from the tag. Every field below must therefore be set on each bind, or it keeps the
        // previous task's value.
        if(convertView == null){
            holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_task_mytask_list,parent,false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_mytask_list_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_mytask_list_status);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_mytask_list_endtime);
            holder.favoriteBox = (CheckBox) convertView.findViewById(R.id.cb_mytask_list_shoucang);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_mytask_list);
            holder.reminderIcon = (ImageView) convertView.findViewById(R.id.iv_mytask_list_tixing);
            convertView.setTag(holder);
        } else{
            holder = (ChildHolder) convertView.getTag();
        }
        // Status codes 1 to 6 each get their own label, and any other code falls back to the same
        // label as code 1.
        switch (tasks.get(childPosition).getStatus()) {
            case 1:
                holder.statusView.setText("·未开始");
                break;
            case 2:
                holder.statusView.setText("·完成");
                break;
            case 3:
                holder.statusView.setText("·进行中");
                break;
            case 4:
                holder.statusView.setText("·暂停");
                break;
            case 5:
                holder.statusView.setText("·取消");
                break;
            case 6:
                holder.statusView.setText("·延期");
                break;
            default:
                holder.statusView.setText("·未开始");
                break;
        }

        if ( tasks.get(childPosition).getIs_follow() == 1) {
            holder.favoriteBox.setChecked(true);
        } else {
            holder.favoriteBox.setChecked(false);
        }
        // Disabled so the follow state is shown but cannot be toggled from this list.
        holder.favoriteBox.setEnabled(false);
        // An end time of 0 means no deadline, so a fixed placeholder is shown instead of a
        // formatted date.
        holder.endTimeView.setText("到期：" + (tasks.get(childPosition).getEnd_time() == 0 ? "无" : CommonUtils.formatDateDotsOrEmpty(tasks.get(childPosition).getEnd_time())));
        // Status 2 checks the box and strikes the whole title through in gray. Any other status
        // sets the plain title, which also drops spans left by a recycled row.
        if (tasks.get(childPosition).getStatus() == 2) {
            holder.checkBox.setChecked(true);
            SpannableString spannableString = new SpannableString(tasks.get(childPosition).getTitle());
            spannableString.setSpan(new StrikethroughSpan(), 0, tasks.get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, tasks.get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannableString);
        } else {
            holder.checkBox.setChecked(false);
            holder.titleView.setText(tasks.get(childPosition).getTitle());
        }
        // The reminder icon shows only when the task's reminder has a nonzero id.
        if (tasks.get(childPosition).getRemind().getId() != 0) {
            holder.reminderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.reminderIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's childPosition, so a
        // recycled row opens the task it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(context,  TaskDetailActivity.class);
                    intent.putExtra("taskId", tasks.get(childPosition).getTask_id());
                    intent.putExtra("isFollow", tasks.get(childPosition).getIs_follow() == 1);
                    context.startActivity(intent);

            }
        });
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
            // Equals tasks.size() in every case, since a size is never negative.
            return tasks.size() > 0 ? tasks.size() : 0;
    }

    @Override
    public int getGroupCount() {
        // There is exactly one group, which is why children are looked up by childPosition alone.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The view methods read tasks directly, so no group or child object is exposed through
        // these getters.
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
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class GroupHolder {
        ExpandableItemIndicator indicator;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_report_group2, parent, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The indicator is set from the group's current expanded flag on every bind, with true
        // passed as the second argument.
        holder.indicator.setExpandedState(isExpanded, true);
        return convertView;

    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; navigation goes through the click listener set on each row
        // view instead.
        return false;
    }

    public class ChildHolder {
        TextView titleView;
        TextView statusView;
        TextView endTimeView;
        ImageView reminderIcon;
        CheckBox favoriteBox;
        CheckBox checkBox;
    }
}
