/*
 * Binds grouped task lists to an animated expandable list. Each group is one inner list of
 * DBSubordinatesTaskList entries, and its header title comes from the titles list at the same
 * index. Each child row shows the task's title, its status or remaining time, a priority badge,
 * the assignee name, the due date, the follow state and a reminder icon. The follow checkbox sends
 * its change through the data manager from TaskBadgeManager and updates the row when the reply
 * arrives. Tapping a row opens either the activity named by detailClassName or TaskDetailActivity.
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
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.enumaration.TaskStatusEnum;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.model.db.bean.DBSubordinatesTaskList;
import com.xm258.workspace.task.model.request.EditTaskUserRequestModel;
import com.xm258.workspace.task.model.request.TaskEditStatusRequestModel;
import com.xm258.workspace.task.model.response.AddTaskCommentResponseModel;
import com.xm258.workspace.task.user.TaskUtils;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.foundation.utils.SizeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTaskExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    /**
     * The outer index is the group position and the inner index the child position. Entries are
     * changed in place when a status edit succeeds.
     */
    private List<List<DBSubordinatesTaskList>> groups;
    private final List<String> titles;
    private int type;
    /**
     * Fully qualified activity class name, resolved by reflection when a row is tapped. Null
     * selects TaskDetailActivity instead.
     */
    private String detailClassName;

    public MyTaskExpandableAdapter(Context context, List<List<DBSubordinatesTaskList>> groups, int type, List<String> titles, String classname) {
        this.context = context;
        this.groups = groups;
        this.type = type;
        this.titles = titles;
        this.detailClassName = classname;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Returns 0 when there are no groups or when the group's inner list is null, so a null
        // group is shown as empty.
        return groups.size() > 0 && groups.get(groupPosition) != null ? groups.get(groupPosition).size() : 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null. The view methods read row data straight from groups, not through getGroup
        // or getChild.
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
        // Combines the group and child positions into one id, since ids here are positional
        // (hasStableIds is false).
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_report_group2, parent, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Layout params are rebuilt on every bind so each header keeps a 3dp bottom gap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(context, 3));
        holder.groupLayout.setLayoutParams(layoutParams);
        // Header views are recycled, so the indicator is set from isExpanded on every bind.
        holder.indicator.setExpandedState(isExpanded, true);

        // Titles containing this text are shown as given. Other titles get the child count
        // appended in grey, so a group with 5 children shows its title followed by a grey 5.
        // Titles are parsed as HTML in both cases.
        if (titles.get(groupPosition).contains("已完成的")) {
            holder.titleText.setText(Html.fromHtml(titles.get(groupPosition)));
        } else {
            holder.titleText.setText(Html.fromHtml(titles.get(groupPosition) + "  <font color=\"#939395\">" + getRealChildrenCount(groupPosition) + "</font>"));
        }
        return convertView;
    }


    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_task_mytask_list, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_mytask_list_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_mytask_list_status);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_mytask_list_endtime);
            holder.followCheck = (CheckBox) convertView.findViewById(R.id.cb_mytask_list_shoucang);
            holder.completeCheck = (CheckBox) convertView.findViewById(R.id.cb_mytask_list);
            holder.reminderIcon = (ImageView) convertView.findViewById(R.id.iv_mytask_list_tixing);
            holder.priorityText = (TextView) convertView.findViewById(R.id.tv_priority);
            holder.assigneeText = (TextView) convertView.findViewById(R.id.tv_zhipairen);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The status code sets both the label text and its color through TaskStatusEnum.
        int status = groups.get(groupPosition).get(childPosition).getStatus();
        holder.statusText.setText(TaskStatusEnum.statusOf(status).statusName());
        holder.statusText.setTextColor(TaskStatusEnum.statusOf(status).color());
        if (status == 1) {
            // For status 1, the label is replaced with the time left until end_time, measured
            // against the current clock. An empty result leaves the label blank.
            holder.statusText.setText(NetworkUtils2.getRemainingTime(groups.get(groupPosition).get(childPosition).getEnd_time(),new Date().getTime()).equals("") ?
                    "" : NetworkUtils2.getRemainingTime(groups.get(groupPosition).get(childPosition).getEnd_time(),new Date().getTime()));
        }

        // Priority 99 hides the badge, and 1, 2 and 3 show the high, middle and low badges. Any
        // other value leaves the badge as the recycled view last had it.
        switch (groups.get(groupPosition).get(childPosition).getPriority()) {
            case 99:
                holder.priorityText.setVisibility(View.GONE);
                break;
            case 1:
                holder.priorityText.setVisibility(View.VISIBLE);
                holder.priorityText.setText("优先级高");
                holder.priorityText.setBackgroundResource(R.drawable.lab_height);
                break;
            case 2:
                holder.priorityText.setVisibility(View.VISIBLE);
                holder.priorityText.setText("优先级中");
                holder.priorityText.setBackgroundResource(R.drawable.lab_middle);
                break;
            case 3:
                holder.priorityText.setVisibility(View.VISIBLE);
                holder.priorityText.setText("优先级低");
                holder.priorityText.setBackgroundResource(R.drawable.lab_low);
                break;
            default:
                break;
        }

        // 指派人
        DMListener<DBUserInfo> userListener = new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                if (holder.assigneeText.getTag() == this) {
                    holder.assigneeText.setText("指派人：" + dbUserInfo.getUsername());
                }
            }
        };
        holder.assigneeText.setTag(userListener);
        TaskUtils.loadUser(groups.get(groupPosition).get(childPosition).getUid(), userListener);

        // The complete checkbox is used as a numbered label, so the third child reads "3.". It is
        // disabled so taps don't toggle it.
        holder.completeCheck.setBackgroundResource(0);
        holder.completeCheck.setText((childPosition + 1) + ".");
        holder.completeCheck.setEnabled(false);

        // An end_time of 0 means no due date and shows the placeholder text. Any other value is
        // formatted as a dotted date.
        holder.endTimeText.setText("到期：" + (groups.get(groupPosition).get(childPosition).getEnd_time() == 0 ? "无" :
                        CommonUtils.formatDateDotsOrEmpty(groups.get(groupPosition).get(childPosition).getEnd_time())
        ));

        if (groups.get(groupPosition).get(childPosition).getIs_follow() == 1) {
            holder.followCheck.setChecked(true);
        } else {
            holder.followCheck.setChecked(false);
        }

        holder.completeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 is sent when the box is checked and 1 when it is not. These are the
                // same codes the rendering below treats as completed and open.
                int status = holder.completeCheck.isChecked() ? 2 : 1;
                TaskEditStatusRequestModel taskEditStatusRequestModel = new TaskEditStatusRequestModel(groups.get(groupPosition).get(childPosition).getTask_id(), status);

                TaskBadgeManager.getInstance().getTaskDataManager().editTaskStatus(taskEditStatusRequestModel, new HttpInterface<HttpResponse<AddTaskCommentResponseModel>>() {
                    @Override
                    public void onSuccess(HttpResponse<AddTaskCommentResponseModel> responseModelHttpResponse) {
                        // Code 0 means the change was accepted. If the box is checked and
                        // isSuccess holds, the task becomes 2 and its title is struck through in
                        // grey. Otherwise the task goes back to 1 with a plain title.
                        if (responseModelHttpResponse.getCode() == 0) {
                            ToastUtils.show("修改成功");
                            if (holder.completeCheck.isChecked() && responseModelHttpResponse.isSuccess()) {
                                holder.completeCheck.setChecked(true);
                                groups.get(groupPosition).get(childPosition).setStatus(2);
                                SpannableString spannableString = new SpannableString(groups.get(groupPosition).get(childPosition).getTitle());
                                spannableString.setSpan(new StrikethroughSpan(), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.titleText.setText(spannableString);
                            } else {
                                holder.completeCheck.setChecked(false);

                                groups.get(groupPosition).get(childPosition).setStatus(1);
                                holder.titleText.setText(groups.get(groupPosition).get(childPosition).getTitle());

                            }
                        } else {
                            // On a rejection the box is flipped to undo the toggle, and the
                            // server's message is shown.
                            if (holder.completeCheck.isChecked()) {
                                holder.completeCheck.setChecked(false);
                            } else {
                                holder.completeCheck.setChecked(true);
                            }
                            ToastUtils.show(responseModelHttpResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        // On a transport failure only the message is shown. The box and the task
                        // status are left as they are.
                        ToastUtils.show(s);
                    }
                });
            }
        });

        holder.followCheck.setChecked(groups.get(groupPosition).get(childPosition).getIs_follow() == 1);
        holder.followCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> array = new ArrayList<>();
                if (groups.get(groupPosition).get(childPosition).getFollow_uids() != null) {
                    // Only a clone of follow_uids is edited, so the task's stored list does not
                    // change through this request.
                    array = (ArrayList<String>) groups.get(groupPosition).get(childPosition).getFollow_uids().clone();
                }
                // An unchecked box removes the current user id and a checked box adds it. The
                // contains checks keep the id from appearing twice.
                if (!holder.followCheck.isChecked()) {
                    if (array.contains(TaskUtils.getCurrentUserId())) {
                        array.remove(TaskUtils.getCurrentUserId());
                    }
                } else {
                    if (!array.contains(TaskUtils.getCurrentUserId())) {
                        array.add(TaskUtils.getCurrentUserId());
                    }
                }

                // The request carries the whole edited id list, with type 2, not a single add or
                // remove.
                EditTaskUserRequestModel editTaskUserRequestModel = new EditTaskUserRequestModel(groups.get(groupPosition).get(childPosition).getTask_id(), array);
                editTaskUserRequestModel.setType(2);

                TaskBadgeManager.getInstance().getTaskDataManager().editTaskUser(editTaskUserRequestModel, new HttpInterface<HttpResponse<AddTaskCommentResponseModel>>() {
                    @Override
                    public void onSuccess(HttpResponse<AddTaskCommentResponseModel> responseModel) {
                        // On a non-zero code the box is flipped back to its state before the
                        // user toggled it.
                        if (responseModel.getCode() == 0) {
                            if (!holder.followCheck.isChecked()) {
                                ToastUtils.show("取消关注");
                            } else {
                                ToastUtils.show("关注成功");
                            }
                        } else {
                            ToastUtils.show(responseModel.getMsg());
                            holder.followCheck.setChecked(!holder.followCheck.isChecked());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed request undoes the toggle the same way a rejected one does.
                        holder.followCheck.setChecked(!holder.followCheck.isChecked());
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        });

        // 设置特殊样式
        if (status == 2) {
            holder.completeCheck.setChecked(true);
            SpannableString spannableString = new SpannableString(groups.get(groupPosition).get(childPosition).getTitle());
            spannableString.setSpan(new StrikethroughSpan(), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, groups.get(groupPosition).get(childPosition).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.titleText.setText(spannableString);
        } else {
            holder.completeCheck.setChecked(false);
            holder.titleText.setText(groups.get(groupPosition).get(childPosition).getTitle());
        }

        // 设置日程提醒图标
        if (groups.get(groupPosition).get(childPosition).getRemindBean() != null && groups.get(groupPosition).get(childPosition).getRemindBean().getId() != 0) {
            holder.reminderIcon.setVisibility(View.VISIBLE);
        } else {
            holder.reminderIcon.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a class name, the target activity is loaded by reflection and receives only
                // the title and task_id, inside a DBMyTaskList under "task_data". An unknown class
                // name is caught, and the tap then only prints a stack trace.
                if (detailClassName != null) {
                    Intent intent = null;
                    try {
                        intent = new Intent(context, Class.forName(detailClassName));
                        DBMyTaskList taskBean = new DBMyTaskList();
                        taskBean.setTitle(groups.get(groupPosition).get(childPosition).getTitle());
                        taskBean.setTask_id(groups.get(groupPosition).get(childPosition).getTask_id());
                        intent.putExtra("task_data", taskBean);
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The default path passes the task id, a follow flag and the whole task
                    // object. The cast throws if the entry is not Serializable.
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskId", groups.get(groupPosition).get(childPosition).getTask_id());
                    intent.putExtra("isFollow", groups.get(groupPosition).get(childPosition).getIs_follow() == 1);
                    intent.putExtra("data", (Serializable) groups.get(groupPosition).get(childPosition));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. Taps are handled by each row's own click listener instead.
        return false;
    }

    /**
     * Header views are looked up once per inflated header and cached in that view's tag.
     */
    public class GroupViewHolder {
        ExpandableItemIndicator indicator;
        TextView titleText;
        RelativeLayout groupLayout;
    }

    /**
     * Child-row views are cached in the view tag. The tag of assigneeText also matches each async
     * user lookup to its bind.
     */
    public class ChildViewHolder {
        CheckBox followCheck;
        CheckBox completeCheck;
        TextView titleText;
        TextView statusText;
        TextView endTimeText;
        ImageView reminderIcon;
        TextView priorityText;
        TextView assigneeText;
    }
}
