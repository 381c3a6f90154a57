/*
 * Lists the records linked to a form entry, such as work reports, customers, tasks, orders and
 * approvals, in the bottom area, with an add row that opens AddRelationActivity. A commit from
 * that screen is only passed on to OnSelectTaskRelationListener; the list is redrawn only when the
 * caller then calls setRelationInfo. Each row opens the detail screen for its target type, but
 * only if the user has workspace permission for the module that getPermissionModuleType maps the
 * type to. The view registers with TaskBadgeManager when built and unregisters in
 * destroyDrawingCache.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.relation.AddRelationActivity;
import com.xm258.common.relation.Relation;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.user.TaskUtils;

import java.util.List;

/**
 * 表单关联信息选择
 * 1. 工作汇报,CRM客户,CRM订单等
 */

public class FormTaskRelationFieldView extends BaseFormFieldView {
    /**
     * The last relation passed to setRelationInfo; it is handed to AddRelationActivity as the
     * current selection.
     */
    private Relation relationData;
    private LinearLayout listTasks;
    private LinearLayout llyAddTask;

    private OnSelectTaskRelationListener onSaveTaskRelationListener;

    /**
     * Forwarded unchanged to AddRelationActivity; false unless setHasAllPersisionToDelete is
     * called.
     */
    private boolean hasAllPersisionToDelete = false;

    public FormTaskRelationFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
        // Paired with unregister in destroyDrawingCache; without that call the badge manager keeps
        // this view registered.
        register();
    }

    public void setHasAllPersisionToDelete(boolean hasAll) {
        this.hasAllPersisionToDelete = hasAll;
    }

    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);

        View mView = mContext.getLayoutInflater().inflate(R.layout.form_task_relation, bottomLayout, true);
        listTasks = (LinearLayout) mView.findViewById(R.id.list_tasks);
        llyAddTask = (LinearLayout) mView.findViewById(R.id.lly_add_task);

        llyAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit callback is set through a static setter right after the screen
                // starts; it forwards the chosen relation only if a listener is set and does not
                // update this view.
                AddRelationActivity.start(mContext, relationData, hasAllPersisionToDelete, false);
                AddRelationActivity.setOnRelationCommit(new AddRelationActivity.OnRelationCommit() {
                    @Override
                    public void onCommit(Relation relationData) {
                        if (onSaveTaskRelationListener != null) {
                            onSaveTaskRelationListener.onSelectTaskRelation(relationData);
                        }
                    }
                });
            }
        });
    }

    public void setAddTaskViewVisible() {
        // mActionEditable comes from the base class; this needs setupBottomLayout to have run,
        // since llyAddTask is created there.
        llyAddTask.setVisibility(mActionEditable ? VISIBLE : GONE);
    }

    public void setOnSaveTaskRelationListener(OnSelectTaskRelationListener onSaveTaskRelationListener) {
        this.onSaveTaskRelationListener = onSaveTaskRelationListener;
    }

    public void setRelationInfo(Relation relationData) {
        // Old rows are removed first so repeated calls replace the list instead of appending to
        // it; a null relation or a null list leaves it empty.
        listTasks.removeAllViews();
        this.relationData = relationData;
        if (relationData != null) {
            List<Relation.RelationBean> tasks = relationData.getRelation();
            if (tasks != null) {
                for (int index = 0; index < tasks.size(); index++) {
                    final Relation.RelationBean taskInfo = tasks.get(index);
                    // Rows are inflated with no parent and added afterwards, so the row root's
                    // layout attributes from XML are not applied.
                    View item = mContext.getLayoutInflater().inflate(R.layout.item_relate_info, null);
                    ImageView ivHead = (ImageView) item.findViewById(R.id.iv_relate_head);
                    TextView tvTitle = (TextView) item.findViewById(R.id.tv_relate_title);
                    TextView tvInfo = (TextView) item.findViewById(R.id.tv_relate_info_content);

                    ivHead.setImageResource(TaskUtils.getTaskIconRes(taskInfo.getTarget_type()));
                    tvTitle.setText(TaskUtils.getTaskTypeName(taskInfo.getTarget_type()));
                    // Type 112 rows prefix the title with the member name from the record's uid,
                    // joined by a fixed connector character.
                    if (taskInfo.getTarget_type() == 112) {
                        tvInfo.setText(UserManager.getInstance().getUserDataManager().getMemberName(taskInfo.getUid()) + "的" + taskInfo.getTarget_title());
                    } else {
                        tvInfo.setText(taskInfo.getTarget_title());
                    }
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is checked at click time from the row's type; a type
                            // missing from the mapping looks up module 0.
                            if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(getPermissionModuleType(taskInfo.getTarget_type()))) {
                                // Only five types open a screen; any other type, including 116,
                                // does nothing even when permitted. Customers and orders share one
                                // activity, told apart by the 1 or 2 passed with the id.
                                switch (taskInfo.getTarget_type()) {
                                    case 130: //工作汇报
                                        WorkReportDetailActivity.start(mContext, Integer.parseInt(taskInfo.getTarget_id() + ""));
                                        break;

                                    case 111: //客户
                                        CustomerPermissionActivity.start(mContext, Long.parseLong(taskInfo.getTarget_id() + ""), 1);
                                        break;
                                    case 110: //任务
                                        TaskDetailActivity.start(mContext, taskInfo.getTarget_id());
                                        break;
                                    case 128: //订单
                                        CustomerPermissionActivity.start(mContext, Long.parseLong(taskInfo.getTarget_id() + ""), 2);
                                        break;
                                    case 112: //审批
                                        ApprovalDetailActivity.launch(mContext, (taskInfo.getTarget_id()));
                                        break;
                                }
                            }
                        }
                    });
                    listTasks.addView(item);
                }
            }
        }
    }

    /**
     * Maps a target type to the permission module checked before opening it; any type not listed
     * returns 0.
     */
    private int getPermissionModuleType(int targetType) {
        int moduleType = 0;
        switch (targetType) {
            case 130: //工作汇报
                moduleType = PermissionDataManager.REPORT;
                break;
            case 111:   //客户
                moduleType = PermissionDataManager.CRM;
                break;
            case 110:   //任务
                moduleType = PermissionDataManager.TASK;
                break;
            case 128:  //订单
                moduleType = PermissionDataManager.SERVICE;
                break;
            case 112:  //审批
                moduleType = PermissionDataManager.OA;
                break;
            case 116:  //考勤（外勤打卡)
                moduleType = PermissionDataManager.ATTENDANCE;
                break;
        }
        return moduleType;
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        unregister();
    }

    private void register() {
        TaskBadgeManager.getInstance().register(this);
    }

    private void unregister() {
        TaskBadgeManager.getInstance().unregister(this);
    }

    /**
     * Receives the relation committed in AddRelationActivity; the receiver is expected to store it
     * and call setRelationInfo to show it.
     */
    public interface OnSelectTaskRelationListener {
        void onSelectTaskRelation(Relation relationData);
    }
}
