/*
 * Shows a single task. The task id and title come from the launching Intent, and fetchTask loads
 * the task through the task data manager. Each successful response is stored in the shared task
 * field and then drives two views: the form fragment, which is built once and refreshed
 * afterwards, and the completion header with the toolbar's completed icon. The completed menu item
 * switches the task between finished and unfinished on the server and then refetches it, so the
 * header and icon follow the server's answer.
 */
package com.xm258.workspace.task2.controller.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.utils.ModelUtils;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.fragment.TaskFormDetailFragment;
import com.xm258.workspace.task2.model.TaskValueConstants;
import com.xm258.workspace.task2.model.bean.TaskBean;

import java.util.Map;

public class TaskDetailActivity extends BaseTaskDetailActivity
        implements Toolbar.OnMenuItemClickListener {

    /**
     * Intent extra keys. A caller that omits EXTRA_TASK_ID gets a task id of 0, because readIntent
     * uses 0 as the default.
     */
    public static String EXTRA_TASK_ID = "taskIntentId";
    public static String EXTRA_TASK_TITLE = "taskIntentTitle";

    /**
     * Filled from a primitive long in readIntent, so it is never null afterwards; getRelationId
     * unboxes it.
     */
    private Long taskId;
    private String taskTitle;

    /**
     * Stays null until the first fetch succeeds; refreshHeader, showForm and toggleCompleted all
     * check for null before using it.
     */
    private TaskBean task;
    /**
     * Created on the first successful fetch. While it is non-null, later fetches refresh its
     * values instead of adding a new fragment.
     */
    private TaskFormDetailFragment formFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //read intent first
        readIntent();
        // The Intent is read before the base setup runs so that taskTitle is already set when
        // setupPagers passes it to setTitle.
        super.onCreate(savedInstanceState);

        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupPagers();
    }

    private void setupPagers() {
        setTitle(taskTitle);

        barInflateMenu(R.menu.menu_task_detail);
        barSetOnMenuItemClickListener(this);
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    /**
     * Assumes the first item of menu_task_detail is the completed item. A status that is neither
     * unfinished nor finished leaves the header and icon as they were.
     */
    private void refreshHeader() {
        LinearLayout headLayout = (LinearLayout) findViewById(R.id.ll_head_layout);
        MenuItem completed = getMenu().getItem(0);
        if (task != null) {

            if (task.getStatus() == TaskValueConstants.STATUS_UNFINISHED) {
                //未执行
                headLayout.setVisibility(View.GONE);
                completed.setIcon(R.mipmap.t_completed);
            } else if (task.getStatus() == TaskValueConstants.STATUS_FINISHED) {
                //已完成
                headLayout.setVisibility(View.VISIBLE);
                completed.setIcon(R.mipmap.t_completed_hight);
                // A null deadline always gives the on-time branch. Because the comparison is
                // strict, a finish time of 1000 against a deadline of 900 takes the late branch
                // with the red background, while 900 against 900 counts as on time.
                Long deadLine = FormUtils.typeObjectToLong(task.getEnd_time());
                Long finishTime = Long.valueOf(task.getFinish_time());
                String format = TimeUtils2.formatDateTime(finishTime);
                TextView tvHeadTitle = (TextView) headLayout.findViewById(R.id.tv_head_title);
                TextView tvHeadContent = (TextView) headLayout.findViewById(R.id.tv_head_content);
                tvHeadContent.setText(format);
                if (deadLine != null && finishTime > deadLine) {
                    tvHeadTitle.setText("逾期完成");
                    headLayout.setBackgroundColor(getResources().getColor(R.color.task_detail_head_red_back));
                } else {
                    tvHeadTitle.setText("按时完成");
                    headLayout.setBackgroundColor(getResources().getColor(R.color.task_detail_head_back));
                }
            }
        }

    }

    private void readIntent() {
        Intent intent = getIntent();
        taskId = intent.getLongExtra(EXTRA_TASK_ID, 0L);
        taskTitle = intent.getStringExtra(EXTRA_TASK_TITLE);

    }

    private void loadData() {
        fetchTask();
    }

    private void showForm() {
        // The fetch callback can arrive after the activity has started finishing, or before any
        // task exists; in both cases nothing is built.
        if (isFinishing() || task == null) return;

        if (formFragment == null) {
            // The header reads as the creator's member name, a space, the formatted creation time,
            // and then the created suffix.
            String headerTitle = UserDataManager.getInstance().getMemberName(task.getCreate_uid()) + " "
                    + TimeUtils2.formatDateTime(Long.valueOf(task.getCreate_time())) + "创建";
            formFragment = TaskFormDetailFragment.newInstance(taskId, buildFormValues(task));
            formFragment.setHeaderTitle(headerTitle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.ll_form_layout, formFragment);
            // Allowing state loss keeps a response that arrives after the state has been saved
            // from throwing on commit.
            ft.commitAllowingStateLoss();

            final View formView = findViewById(R.id.ll_form_layout);
            // The form container stays fully transparent until the fragment reports through
            // finishListener, and then fades in.
            formView.setAlpha(0);
            formFragment.finishListener = new DMListener<Integer>() {
                @Override
                public void onFinish(Integer result) {
                    fadeInView(formView);
                }
            };
        } else {
            formFragment.refreshWithValues(buildFormValues(task));
        }
    }

    /**
     * Flattens the task for the form. The bean becomes a map, the nested custom_fields entry is
     * dropped, and its entries are merged in at the top level, so a custom field named like a bean
     * property overwrites that property.
     */
    private Map<String, Object> buildFormValues(TaskBean task) {
        Map<String, Object> map = ModelUtils.toMap(task);
        map.remove("custom_fields");
        map.putAll(task.getCustom_fields());
        return map;
    }

    protected void fadeInView(View view) {
        // Hides the progress view inherited from the base class once the form is ready, then
        // animates alpha from 0 to 1 over 500 ms.
        formProgress.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(500);
        animator.start();
    }

    private void fetchTask() {

        // The loading dialog appears only on reloads, when a task is already shown. On the first
        // load, the form's progress view stands in until fadeInView hides it.
        if (task != null) {
            showLoading();
        }

        TaskManager.getInstance().getTaskDataManager().getTaskDetail(taskId, new HttpInterface() {
            @Override
            public void onSuccess(Object response) {
                handleTask((TaskBean) response);
            }

            public void handleTask(TaskBean task) {
                // The field is set first because showForm and refreshHeader both read it rather
                // than taking a parameter.
                TaskDetailActivity.this.task = task;
                showForm();
                refreshHeader();
                dismissLoading();
            }

            @Override
            public void onFail(String error) {
                // On failure the task already on screen stays as it was; only the error text is
                // shown.
                ToastUtils.show(error);
                dismissLoading();
            }
        });
    }

    /**
     * Refetches the whole task so the header, icon and form all reflect the status the server now
     * reports.
     */
    private void reload(final int showType) {
        fetchTask();
    }

    private void toggleCompleted() {
        // the task may still be loading
        if (task == null) {
            return;
        }
        // Only the unfinished status leads to completeTask; any other status value goes to
        // reopenTask.
        if (task.getStatus() == TaskValueConstants.STATUS_UNFINISHED) {
            TaskManager.getInstance().getTaskDataManager().completeTask(taskId, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object response) {
                    reload(TaskValueConstants.STATUS_FINISHED);
                }

                @Override
                public void onFail(String error) {
                    // A failed toggle only shows the error, so the icon and header keep the
                    // previous state.
                    ToastUtils.show(error);
                }
            });
        } else {
            TaskManager.getInstance().getTaskDataManager().reopenTask(taskId, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object response) {
                    reload(TaskValueConstants.STATUS_UNFINISHED);
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }
            });
        }
    }

    private void onMoreClicked() {

    }


    @Override
    public int getRelationType() {
        return 3;
    }

    @Override
    public long getRelationId() {
        // Unboxes taskId, which readIntent has always set by this point.
        return taskId;
    }

    @Override
    public int getSourceType() {
        return 110;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.task_completed) {
            this.toggleCompleted();
        } else if (item.getItemId() == R.id.task_more) {
            this.onMoreClicked();
        }
        // Returns false so the click is not reported as consumed.
        return false;
    }
}
