/*
 * Binds a two-level expandable list of tasks, with one header per group and one row per task. The
 * group header and each task row are built from two parallel lists: one holds the tasks for each
 * group and the other holds that group's type code. Each row shows the task's status, priority,
 * deadline, follow state, reminder and attachment markers, and the name of a related user, which
 * is loaded asynchronously. Ticking a row's checkbox or follow box sends an edit request through
 * the task data manager and rolls the box back if the request fails. Tapping a row opens the task
 * detail screen.
 */
package com.xm258.workspace.task.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task.TaskBadgeManager;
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

/**
 * Rows and headers are rebuilt from taskGroups and groupTypes on every bind, so each recycled view
 * is fully reset from the task at its current position.
 */
public class MyTaskListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Outer index is the group position and inner index is the child position; the adapter keeps
     * the list reference passed to the constructor, not a copy.
     */
    private List<List<DBMyTaskList>> taskGroups;
    /**
     * Must have one entry per group in taskGroups; the type decides the header label, which user
     * is shown, and whether the completion box is enabled.
     */
    private final List<Integer> groupTypes;
    private Context context;

    /**
     * The context is later cast to BasicActivity to show and hide loading, so it must be one, or
     * ticking a checkbox throws ClassCastException.
     */
    public MyTaskListAdapter(Context context, List<List<DBMyTaskList>> tasks, List<Integer> groupTypes) {
        this.context = context;
        this.taskGroups = tasks;
        this.groupTypes = groupTypes;
    }


    /**
     * Inflates a row only when no recycled view is given and otherwise reuses the holder stored in
     * its tag, then rebinds every widget and listener for the task at the given position.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_task_mytask_list, parent,
                    false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_mytask_list_title);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_mytask_list_status);
            viewHolder.endTimeView = (TextView) convertView.findViewById(R.id.tv_mytask_list_endtime);
            viewHolder.favoriteCheckBox = (CheckBox) convertView.findViewById(R.id.cb_mytask_list_shoucang);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_mytask_list);
            viewHolder.reminderIcon = (ImageView) convertView.findViewById(R.id.iv_mytask_list_tixing);
            viewHolder.priorityView = (TextView) convertView.findViewById(R.id.tv_priority);
            viewHolder.assigneeView = (TextView) convertView.findViewById(R.id.tv_zhipairen);
            viewHolder.attachmentIcon = (ImageView) convertView.findViewById(R.id.iv_mytask_list_fujian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The raw status code picks the label and colour through TaskStatusEnum and later decides
        // the checked and struck-through state.
        int status = taskGroups.get(groupPosition).get(childPosition).getStatus();
        final int groupType = groupTypes.get(groupPosition);
        viewHolder.statusView.setText(TaskStatusEnum.statusOf(status).statusName());
        viewHolder.statusView.setTextColor(TaskStatusEnum.statusOf(status).color());
        // For status 1 the enum label is replaced by remaining-time text computed from the task's
        // end time and the current time in milliseconds.
        if (status == 1) {
            viewHolder.statusView.setText(NetworkUtils2.getRemainingTime(taskGroups.get(groupPosition).get(childPosition).getEnd_time(),
                    new Date().getTime()).equals("") ? "" : NetworkUtils2.getRemainingTime(taskGroups.get(groupPosition).get(childPosition).getEnd_time(),
                    new Date().getTime()));
        }
        // Clears any compound drawables a recycled title view might still carry.
        viewHolder.titleView.setCompoundDrawables(null, null, null, null);
        // Priorities 1, 2 and 3 show high, medium and low labels with matching backgrounds, 99
        // hides the label, and any other value falls through without touching the label.
        int priority = taskGroups.get(groupPosition).get(childPosition).getPriority();
//        显示优先级
        switch (priority) {
            case 1:
                viewHolder.priorityView.setVisibility(View.VISIBLE);
                viewHolder.priorityView.setText("优先级高");
                viewHolder.priorityView.setBackgroundResource(R.drawable.lab_height);
                break;
            case 2:
                viewHolder.priorityView.setVisibility(View.VISIBLE);
                viewHolder.priorityView.setText("优先级中");
                viewHolder.priorityView.setBackgroundResource(R.drawable.lab_middle);
                break;
            case 3:
                viewHolder.priorityView.setVisibility(View.VISIBLE);
                viewHolder.priorityView.setText("优先级低");
                viewHolder.priorityView.setBackgroundResource(R.drawable.lab_low);
                break;
            case 99:
                // Priority 99 means no label is shown, so the view is removed from layout.
                viewHolder.priorityView.setVisibility(View.GONE);

                break;
        }
//        根据不同类型设置相应的当前用户身份的显示
        final DBMyTaskList boundTask = taskGroups.get(groupPosition).get(childPosition);
        // The tag records which task this row is bound to, so late user lookups can check that the
        // row has not been recycled for another task.
        viewHolder.assigneeView.setTag(boundTask);
        viewHolder.assigneeView.setText("");
        // Group types 1, 2 and 3 show the task's principal as the responsible person; every other
        // type shows the uid as the assigner.
        if (groupType == 1 || groupType == 3 || groupType == 2) {
            TaskUtils.loadUser(taskGroups.get(groupPosition).get(childPosition).getPrincipal(), new DMListener() {
                @Override
                public void onFinish(Object result) {
                    DBUserInfo userInfo = (DBUserInfo) result;
                    showAssignee(userInfo);
                }

                private void showAssignee(DBUserInfo userInfo) {
                    // The identity check against the tag drops a result that arrives after this
                    // view was rebound to a different task; without it a recycled row could show
                    // another task's user.
                    if (userInfo != null && viewHolder.assigneeView.getTag() == boundTask) {
                        viewHolder.assigneeView.setText("负责人：" + userInfo.getUsername());
                    }

                }
            });

        } else {
            // Same recycled-row guard as above, but the user is looked up by the task's uid and
            // labelled as the assigner.
            TaskUtils.loadUser(taskGroups.get(groupPosition).get(childPosition).getUid(), new DMListener() {
                @Override
                public void onFinish(Object result) {
                    DBUserInfo userInfo = (DBUserInfo) result;
                    showAssignee(userInfo);
                }

                private void showAssignee(DBUserInfo userInfo) {
                    if (userInfo != null && viewHolder.assigneeView.getTag() == boundTask) {
                        viewHolder.assigneeView.setText("指派人：" + userInfo.getUsername());
                    }
                }
            });
        }
//类型为1和3时，任务复选框不可点击
        if (groupType == 1 || groupType == 3) {
            // Types 1 and 3 get a disabled box with no background, so their completion state is
            // shown but cannot be changed here.
            viewHolder.checkBox.setBackgroundResource(0);
            viewHolder.checkBox.setEnabled(false);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.selecter_mytasklist);
            viewHolder.checkBox.setEnabled(true);
        }

        viewHolder.endTimeView.setText("截止：" + CommonUtils.formatDateDotsOrEmpty(taskGroups.get(groupPosition).get(childPosition).getEnd_time()));
        if (taskGroups.get(groupPosition).get(childPosition).getIs_follow() == 1) {
            viewHolder.favoriteCheckBox.setChecked(true);
        } else {
            viewHolder.favoriteCheckBox.setChecked(false);
        }
        // Listeners are replaced on every bind, so the captured positions and holder always refer
        // to the row currently shown.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int f = 1;
                // A CheckBox toggles before its click listener runs, so a box that was just ticked
                // reads as checked and requests status 2, while an unticked one requests 1.
                if (viewHolder.checkBox.isChecked()) {
                    f = 2;
                } else {
                    f = 1;
                }
                ((BasicActivity) (MyTaskListAdapter.this.context)).showLoading();

                // The request carries the task id and the target status f; the loading indicator
                // shown above is dismissed in both the success and failure callbacks.
                TaskEditStatusRequestModel model = new TaskEditStatusRequestModel(taskGroups.get(groupPosition).get(childPosition).getTask_id(), f);
                TaskBadgeManager.getInstance().getTaskDataManager().editTaskStatus(model, new HttpInterface() {
                    @Override
                    public void onSuccess(Object data) {
                        handleEditStatus((HttpResponse) data);
                    }

                    private void handleEditStatus(HttpResponse<AddTaskCommentResponseModel> response) {
                        // Code 0 with a ticked box and a successful response marks the task as
                        // status 2 in the shared list and redraws the title grey with a
                        // strikethrough; any other code-0 outcome sets status 1 and a plain title.
                        if (response.getCode() == 0) {
                            if (viewHolder.checkBox.isChecked() && response.isSuccess()) {
                                viewHolder.checkBox.setChecked(true);
                                taskGroups.get(groupPosition).get(childPosition).setStatus(2);
                                SpannableString msp = new SpannableString(taskGroups.get(groupPosition).get(childPosition).getTitle());
                                msp.setSpan(new StrikethroughSpan(), 0, taskGroups.get(groupPosition).get(childPosition).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                msp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, taskGroups.get(groupPosition).get(childPosition).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder.titleView.setText(msp);
                                ToastUtils.show("该任务已完成");
                            } else {
                                viewHolder.checkBox.setChecked(false);
                                taskGroups.get(groupPosition).get(childPosition).setStatus(1);
                                viewHolder.titleView.setText(taskGroups.get(groupPosition).get(childPosition).getTitle());
                                ToastUtils.show("该任务进行中");
                            }
                        } else {
                            // On a non-zero code the box is flipped back to where it was before
                            // the click, and the server message is shown.
                            if (viewHolder.checkBox.isChecked()) {
                                viewHolder.checkBox.setChecked(false);

                            } else {
                                viewHolder.checkBox.setChecked(true);
                            }
                            ToastUtils.show(response.getMsg());
                        }
                        ((BasicActivity) (MyTaskListAdapter.this.context)).dismissLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request also undoes the click's toggle, so the box returns to
                        // its previous state.
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        ToastUtils.show(msg);
                        ((BasicActivity) (MyTaskListAdapter.this.context)).dismissLoading();
                    }
                });
            }
        });
//是否关注
        viewHolder.favoriteCheckBox.setChecked(taskGroups.get(groupPosition).get(childPosition).getIs_follow() == 1 ? true : false);
        // The follow box is toggled before this runs, so its checked state is the requested follow
        // state.
        viewHolder.favoriteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> clone = new ArrayList<>();
                DBMyTaskList dbMyTaskList = taskGroups.get(groupPosition).get(childPosition);
                // setToModel is called before reading follow_uids; the list is then cast to
                // ArrayList and cloned, so edits go to the copy sent with the request and not to
                // the task.
                dbMyTaskList.setToModel();
                clone = (ArrayList<String>) dbMyTaskList.getFollow_uids().clone();
                // For example, with follow ids [a, b] and current user b, unticking sends [a],
                // while ticking when b is absent sends [a, b]; duplicates are never added.
                if (!viewHolder.favoriteCheckBox.isChecked()) {
                    if (clone.contains(TaskUtils.getCurrentUserId())) {
                        clone.remove(TaskUtils.getCurrentUserId());
                    }
                } else {
                    if (!clone.contains(TaskUtils.getCurrentUserId())) {
                        clone.add(TaskUtils.getCurrentUserId());
                    }
                }
                EditTaskUserRequestModel model = new EditTaskUserRequestModel(taskGroups.get(groupPosition).get(childPosition).getTask_id(),
                        clone);
                // Type 2 is set on the user-edit request, which carries the full new follower
                // list.
                model.setType(2);
                TaskBadgeManager.getInstance().getTaskDataManager().editTaskUser(model, new HttpInterface() {
                    @Override
                    public void onSuccess(Object data) {
                        HttpResponse<AddTaskCommentResponseModel> response = (HttpResponse<AddTaskCommentResponseModel>) data;
                        handleEditUser(response);
                    }

                    private void handleEditUser(HttpResponse<AddTaskCommentResponseModel> response) {
                        // On a non-zero code the box is flipped back to its state before the
                        // click.
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                            viewHolder.favoriteCheckBox.setChecked(!viewHolder.favoriteCheckBox.isChecked());
                        } else {
                            // On success the toast follows the box's current state: unticked
                            // reports unfollowing and ticked reports a successful follow.
                            if (!viewHolder.favoriteCheckBox.isChecked()) {
                                ToastUtils.show("取消关注");
                            } else {
                                ToastUtils.show("关注成功");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request flips the follow box back, undoing the click.
                        viewHolder.favoriteCheckBox.setChecked(!viewHolder.favoriteCheckBox.isChecked());
                        ToastUtils.show(msg);
                    }
                });
            }
        });
        // Runs after the listeners are attached; setChecked does not fire an OnClickListener, so
        // restoring the state here sends no request.
        if (status == 2) {
            viewHolder.checkBox.setChecked(true);
            SpannableString msp = new SpannableString(taskGroups.get(groupPosition).get(childPosition).getTitle());
            msp.setSpan(new StrikethroughSpan(), 0, taskGroups.get(groupPosition).get(childPosition).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, taskGroups.get(groupPosition).get(childPosition).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(msp);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.titleView.setText(taskGroups.get(groupPosition).get(childPosition).getTitle());
        }
        // The reminder icon is hidden when the reminder JSON is null or contains an "id":0, entry,
        // and shown otherwise.
        if (taskGroups.get(groupPosition).get(childPosition).getRemind_json() == null || taskGroups.get(groupPosition).get(childPosition).getRemind_json().contains("\"id\":0,")) {
            viewHolder.reminderIcon.setVisibility(View.GONE);
        } else {
            viewHolder.reminderIcon.setVisibility(View.VISIBLE);

        }
        // The attachment icon is hidden for a null value or the exact text "[]"; any other text,
        // including "[ ]", shows it.
        if (taskGroups.get(groupPosition).get(childPosition).getFile_path_json() == null || taskGroups.get(groupPosition).get(childPosition).getFile_path_json().equals("[]")) {
            viewHolder.attachmentIcon.setVisibility(View.GONE);
        } else {
            viewHolder.attachmentIcon.setVisibility(View.VISIBLE);
        }

        // The whole row opens the detail screen, since isChildSelectable returns false and the
        // list does not treat children as selectable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskId", taskGroups.get(groupPosition).get(childPosition).getTask_id());
                intent.putExtra("isFollow", taskGroups.get(groupPosition).get(childPosition).getIs_follow() == 1 ? true : false);
                intent.putExtra("type", groupType);
                // The task object itself is passed in the extras, so DBMyTaskList must be
                // Serializable or this cast throws.
                intent.putExtra("data", (Serializable) taskGroups.get(groupPosition).get(childPosition));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Returns 0 when there are no groups or the group's list is null, so an empty outer list shows
     * no children.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (taskGroups.size() > 0 && taskGroups.get(groupPosition) != null) {
            return taskGroups.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        // Equivalent to returning the size, which is never negative.
        return taskGroups.size() > 0 ? taskGroups.size() : 0;
    }

    /**
     * No group object is exposed; headers and rows read taskGroups directly.
     */
    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false, so ids are not kept across
     * data changes.
     */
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
     * Headers are reused like rows; every bind resets the bottom margin, the expand indicator and,
     * for known types, the title.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_report_group2, parent,
                    false);
            viewHolder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Applies a 3dp bottom margin, converted to pixels for the device, to the header
        // container.
        RelativeLayout.LayoutParams params_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_rl.setMargins(0, 0, 0, com.xm258.foundation.utils.SizeUtils.dp2px(context, 3));
        viewHolder.container.setLayoutParams(params_rl);
        // The indicator receives the current expanded state on each bind, so a recycled header
        // never keeps another group's arrow.
        viewHolder.indicator.setExpandedState(isExpanded, true);
        // Types 4, 1 and 2 show the responsible, participating and assigned labels, each followed
        // by the group's task count in grey; for example, a group of 5 tasks shows its label and
        // then a grey 5.
        if (groupTypes.get(groupPosition).intValue() == 4) {
            viewHolder.titleView.setText(Html.fromHtml("我负责的  <font color=\"#939395\">" + taskGroups.get(groupPosition).size() + "</font>"));
        } else if (groupTypes.get(groupPosition).intValue() == 1) {
            viewHolder.titleView.setText(Html.fromHtml("我参与的  <font color=\"#939395\">" + taskGroups.get(groupPosition).size() + "</font>"));
        } else if (groupTypes.get(groupPosition).intValue() == 2) {
            viewHolder.titleView.setText(Html.fromHtml("我指派的  <font color=\"#939395\">" + taskGroups.get(groupPosition).size() + "</font>"));
        }
        return convertView;
    }

    /**
     * Child clicks are handled by the row's own listener set in getRealChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Holds a header's views, created once per inflated header and stored in its tag.
     */
    public class GroupViewHolder {
        TextView titleView;
        ExpandableItemIndicator indicator;
        RelativeLayout container;
    }

    /**
     * Holds a task row's views; it is kept in the row's tag and captured by that row's click and
     * load callbacks.
     */
    public class ChildViewHolder {
        CheckBox checkBox;
        TextView titleView;
        TextView endTimeView;
        TextView assigneeView;
        TextView priorityView;
        CheckBox favoriteCheckBox;
        TextView statusView;
        ImageView reminderIcon;
        ImageView attachmentIcon;

    }
}
