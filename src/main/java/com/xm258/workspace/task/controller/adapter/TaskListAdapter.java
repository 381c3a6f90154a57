/*
 * Binds tasks, split into titled groups, into an expandable list and lets the user change a task's
 * status or follow state from its row. getRealChildView fills a ChildHolder reused through the
 * view tag and loads the principal or assigning user asynchronously. It also attaches listeners
 * that send edit requests through the task data manager and roll the checkbox back on failure.
 * type chooses which user is shown and whether the status box can be used. A non-null
 * activityClassName disables both boxes and sends row clicks to that activity instead of the task
 * detail screen. groups and groupTitles are parallel lists indexed by group position.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.activity.MyTaskListActivity;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.enumaration.TaskStatusEnum;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.model.request.EditTaskUserRequestModel;
import com.xm258.workspace.task.model.request.TaskEditStatusRequestModel;
import com.xm258.workspace.task.model.response.AddTaskCommentResponseModel;
import com.xm258.workspace.task.user.TaskUtils;
import com.telnozo.utils.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{

    private Context context;
    /**
     * One inner list per group, parallel to groupTitles. The caller's lists are kept by reference,
     * and a successful status request writes the new status back into the task held here.
     */
    private List<List<DBMyTaskList>> groups;
    /**
     * Types 1, 2 and 3 show the principal, and any other value shows the uid's user. Types 1 and 3
     * also disable the status box. The value is passed on to the detail screen.
     */
    private int type;

    private final List<String> groupTitles;

    public TaskListAdapter(Context context, List<List<DBMyTaskList>> groups, int type, List<String> groupTitles,String activityClassName) {
        this.context = context;
        this.groups = groups;
        this.type = type;
        this.groupTitles = groupTitles;
        this.activityClassName = activityClassName;
    }

    /**
     * When non-null, names an activity class that is loaded by reflection on row click.
     */
    private String activityClassName;

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Only a fresh inflation looks up the child views; a recycled row takes its holder from
        // the tag. Every field is then rebound below, except where noted.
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
            holder.priorityView = (TextView) convertView.findViewById(R.id.tv_priority);
            holder.assigneeView = (TextView) convertView.findViewById(R.id.tv_zhipairen);
            holder.attachmentIcon = (ImageView) convertView.findViewById(R.id.iv_mytask_list_fujian);
            convertView.setTag(holder);
        } else{
            holder = (ChildHolder) convertView.getTag();
        }
        // Both boxes are only ever disabled in this method, never re-enabled.
        if (activityClassName != null){
            holder.favoriteBox.setEnabled(false);
            holder.checkBox.setEnabled(false);
        }
        // Read once here and reused at the end of the bind to decide the checkbox state and title
        // styling.
        int status = groups.get(groupPosition).get(childPosition).getStatus();
        // Both the label and the color come from TaskStatusEnum. For status 1 the label is then
        // replaced by the remaining-time text computed from the task's end time and the current
        // time in milliseconds.
        holder.statusView.setText(TaskStatusEnum.statusOf(status).statusName());
        holder.statusView.setTextColor(TaskStatusEnum.statusOf(status).color());
        if (status == 1){
            holder.statusView.setText(NetworkUtils2.getRemainingTime(groups.get(groupPosition).get(childPosition).getEnd_time(), new Date().getTime()).equals("") ? "" : NetworkUtils2.getRemainingTime(groups.get(groupPosition).get(childPosition).getEnd_time(), new Date().getTime()));
        }
        // Codes 1 to 3 show a labelled badge with its own background, and 99 hides it. Any other
        // code leaves the view as the previous bind left it.
        switch (groups.get(groupPosition).get(childPosition).getPriority()) {
            case 1:
                holder.priorityView.setVisibility(View.VISIBLE);
                holder.priorityView.setText("优先级高");
                holder.priorityView.setBackgroundResource(R.drawable.lab_height);
                break;
            case 2:
                holder.priorityView.setVisibility(View.VISIBLE);
                holder.priorityView.setText("优先级中");
                holder.priorityView.setBackgroundResource(R.drawable.lab_middle);
                break;
            case 3:
                holder.priorityView.setVisibility(View.VISIBLE);
                holder.priorityView.setText("优先级低");
                holder.priorityView.setBackgroundResource(R.drawable.lab_low);
                break;
            case 99:
                holder.priorityView.setVisibility(View.GONE);
                break;
        }
        // 按列表类型显示负责人或指派人
        final Object assigneeToken = new Object();
        // A new token is made for each bind and stored before the load starts, so a late callback
        // from an earlier bind of this recycled view finds a different tag. Clearing the text
        // keeps the previous task's name off screen until the load finishes.
        holder.assigneeView.setTag(assigneeToken);
        holder.assigneeView.setText("");
        if (type == 1 || type == 3 || type == 2) {
            // The callback fills the holder captured at bind time, unless the row has been bound
            // again since. A null user leaves assigneeView empty.
            TaskUtils.loadUser(groups.get(groupPosition).get(childPosition).getPrincipal(), new DMListener() {
                @Override
                public void onFinish(Object object) {
                    bindAssignee((DBUserInfo)object);
                }

                public void bindAssignee(DBUserInfo info) {
                    if (info != null && holder.assigneeView.getTag() == assigneeToken) {
                        holder.assigneeView.setText("负责人：" + info.getUsername());
                    }
                }
            });
        } else {
            // Types other than 1, 2 and 3 load the task's uid and show that user with the assigner
            // label.
            TaskUtils.loadUser(groups.get(groupPosition).get(childPosition).getUid(), new DMListener() {
                @Override
                public void onFinish(Object object) {
                    bindAssignee((DBUserInfo)object);
                }

                public void bindAssignee(DBUserInfo info) {
                    if (info != null && holder.assigneeView.getTag() == assigneeToken) {
                        holder.assigneeView.setText("指派人：" + info.getUsername());
                    }
                }
            });
        }
        // Types 1 and 3 also clear the checkbox background, on top of disabling it.
        if ((type == 1) || (type == 3)) {
            holder.checkBox.setBackgroundResource(0);
            holder.checkBox.setEnabled(false);
        }
        // An end time of 0 shows a fixed placeholder instead of a formatted date.
        holder.endTimeView.setText("截止：" + (groups.get(groupPosition).get(childPosition).getEnd_time() == 0 ? "无" : CommonUtils.formatDateDotsOrEmpty(groups.get(groupPosition).get(childPosition).getEnd_time())));

        if ( groups.get(groupPosition).get(childPosition).getIs_follow() == 1) {
            holder.favoriteBox.setChecked(true);
        } else {
            holder.favoriteBox.setChecked(false);
        }
        // By the time onClick runs, the CheckBox has already toggled itself. isChecked is
        // therefore the state the user asked for: checked requests status 2, unchecked requests
        // status 1.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int status = 1;
                if (holder.checkBox.isChecked()) {
                    status = 2;
                } else {
                    status = 1;
                }
                ((MyTaskListActivity)context).showLoading();
                TaskEditStatusRequestModel requestModel = new TaskEditStatusRequestModel(groups.get(groupPosition).get(childPosition).getTask_id(), status);
                TaskBadgeManager.getInstance().getTaskDataManager().editTaskStatus(requestModel, new HttpInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((HttpResponse) object);
                    }

                    public void handleResponse(HttpResponse<AddTaskCommentResponseModel> object) {
                        // A zero code with the box checked and isSuccess true marks the task
                        // finished. Any other zero-code case, including a checked box with
                        // isSuccess false, unchecks the box and writes status 1.
                        if (object.getCode() == 0) {
                            if (holder.checkBox.isChecked() && object.isSuccess()) {
                                holder.checkBox.setChecked(true);
                                // The size check skips the write-back if the group has shrunk to
                                // childPosition or fewer items while the request was pending.
                                if (groups.get(groupPosition).size() > childPosition) {
                                    groups.get(groupPosition).get(childPosition).setStatus(2);
                                    SpannableString spannableString = new SpannableString(groups.get(groupPosition).get(childPosition).getTitle());
                                    spannableString.setSpan(new StrikethroughSpan(), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.titleView.setText(spannableString);
                                }
                                ToastUtils.show("该任务已完成");
                            } else {
                                holder.checkBox.setChecked(false);
                                if (groups.get(groupPosition).size() > childPosition) {
                                    groups.get(groupPosition).get(childPosition).setStatus(1);
                                    holder.titleView.setText(groups.get(groupPosition).get(childPosition).getTitle());
                                }
                                ToastUtils.show("该任务进行中");
                            }
                        } else {
                            // A nonzero code flips the box back to its state before the click and
                            // shows the server's message.
                            if (holder.checkBox.isChecked()) {
                                holder.checkBox.setChecked(false);
                            } else {
                                holder.checkBox.setChecked(true);
                            }
                            ToastUtils.show(object.getMsg());
                        }
                        ((MyTaskListActivity)context).dismissLoading();
                    }

                    @Override
                    public void onFail(String error) {
                        // A transport failure rolls the box back the same way before showing the
                        // error.
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        ToastUtils.show(error);
                        ((MyTaskListActivity)context).dismissLoading();
                    }
                });
            }
        });
        holder.favoriteBox.setChecked(groups.get(groupPosition).get(childPosition).getIs_follow() == 1);
        holder.favoriteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        ArrayList<String> favoriteIds = new ArrayList<>();
                groups.get(groupPosition).get(childPosition).setToModel();
                // Called before the follower ids are read. The ids are then cloned, so the add or
                // remove below changes only the list sent in the request, not the task's own list.
                favoriteIds = (ArrayList<String>) groups.get(groupPosition).get(childPosition).getFollow_uids().clone();
                // The follow box has also toggled already: unchecked removes the current user id
                // and checked adds it, each only when needed, so the id appears at most once.
                // Example: followers [a, b], current user b, box now unchecked, so the request
                // sends [a].
                if (!holder.favoriteBox.isChecked()) {
                    if (favoriteIds.contains(TaskUtils.getCurrentUserId())) {
                        favoriteIds.remove(TaskUtils.getCurrentUserId());
                    }
                } else {
                    if (!favoriteIds.contains(TaskUtils.getCurrentUserId())) {
                        favoriteIds.add(TaskUtils.getCurrentUserId());
                    }
                }
                EditTaskUserRequestModel requestModel = new EditTaskUserRequestModel(groups.get(groupPosition).get(childPosition).getTask_id(), favoriteIds);
                // The request carries type 2 together with the full follower id list.
                requestModel.setType(2);
                TaskBadgeManager.getInstance().getTaskDataManager().editTaskUser(requestModel, new HttpInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((HttpResponse) object);
                    }

                    public void handleResponse(HttpResponse<AddTaskCommentResponseModel> object) {
                        // A nonzero code or a failure toggles the box back to its state before the
                        // click. A zero code only shows a toast matching the new state.
                        if (object.getCode() != 0) {
                            ToastUtils.show(object.getMsg());
                            holder.favoriteBox.setChecked(!holder.favoriteBox.isChecked());
                        } else {
                            if (!holder.favoriteBox.isChecked()) {
                                ToastUtils.show("取消关注");
                            } else {
                                ToastUtils.show("关注成功");
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        holder.favoriteBox.setChecked(!holder.favoriteBox.isChecked());
                        ToastUtils.show(error);
                    }
                });
            }
        });
        // Uses the bind-time status read at the start of the method; the listener's status
        // variable is a separate local.
        if (status == 2) {
            holder.checkBox.setChecked(true);
            SpannableString spannableString = new SpannableString(groups.get(groupPosition).get(childPosition).getTitle());
            spannableString.setSpan(new StrikethroughSpan(), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannableString);
        } else {
            holder.checkBox.setChecked(false);
            holder.titleView.setText(groups.get(groupPosition).get(childPosition).getTitle());
        }
        // The icon is hidden when remind_json is null or contains the exact text "id":0 followed
        // by a comma. For example {"id":0,"time":5} hides it and {"id":7,"time":5} shows it.
        if (groups.get(groupPosition).get(childPosition).getRemind_json() != null && !groups.get(groupPosition).get(childPosition).getRemind_json().contains("\"id\":0,")) {
            holder.reminderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.reminderIcon.setVisibility(View.GONE);
        }
        // The attachment icon is hidden when file_path_json is null or exactly the empty JSON
        // array "[]".
        if ((groups.get(groupPosition).get(childPosition).getFile_path_json() != null && !groups.get(groupPosition).get(childPosition).getFile_path_json().equals("[]"))) {
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentIcon.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a class name set, the whole task entity is passed as task_data. If the
                // class cannot be found, the stack trace is printed and nothing opens.
                if (activityClassName != null){
                    try {
                        Intent intent = new Intent(context,Class.forName(activityClassName));
                        intent.putExtra("task_data", (Serializable) groups.get(groupPosition).get(childPosition));
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise the detail screen gets the task id, the follow flag, the list type
                    // and the task entity.
                    Intent intent = new Intent(context,  TaskDetailActivity.class);
                    intent.putExtra("taskId", groups.get(groupPosition).get(childPosition).getTask_id());
                    intent.putExtra("isFollow", groups.get(groupPosition).get(childPosition).getIs_follow() == 1);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) groups.get(groupPosition).get(childPosition));
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Returns 0 when there are no groups or the group at that position is null; otherwise
        // returns that group's size.
        if (groups.size() > 0) {
            if (groups.get(groupPosition) != null) {
                return groups.get(groupPosition).size();
            }
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        // Equals groups.size() in every case, since a size is never negative.
        return groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The view methods index groups directly, so no group or child object is exposed through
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

    /**
     * View references found once per inflated header and reused through the view tag.
     */
    public class GroupHolder {
        RelativeLayout container;
        TextView titleView;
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
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Layout params are rebuilt on every bind: full width, wrapped height and a bottom margin
        // of 3 dp converted to pixels.
        params.setMargins(0, 0, 0 ,com.xm258.foundation.utils.SizeUtils.dp2px(context, 3.0F));
        holder.container.setLayoutParams(params);
        holder.indicator.setExpandedState(isExpanded, true);

        // Titles are parsed as HTML. A title containing the fixed marker text is shown alone; any
        // other gets the group's task count appended in grey. For example, title X with 4 tasks
        // renders X, two spaces, then 4 in color #939395.
        if (groupTitles.get(groupPosition).contains("已完成的")) {
            holder.titleView.setText(Html.fromHtml(groupTitles.get(groupPosition)));
        } else {
            holder.titleView.setText(Html.fromHtml(groupTitles.get(groupPosition) + "  <font color=\"#939395\">" + groups.get(groupPosition).size() + "</font>"));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; each row's own click listener handles navigation.
        return false;
    }


    /**
     * View references found once per inflated row and reused through the view tag, so a recycled
     * row skips the lookups.
     */
    public class ChildHolder {
        TextView titleView;
        TextView statusView;
        TextView endTimeView;
        ImageView reminderIcon;
        CheckBox favoriteBox;
        CheckBox checkBox;
        TextView priorityView;
        TextView assigneeView;
        ImageView attachmentIcon;
    }
}
