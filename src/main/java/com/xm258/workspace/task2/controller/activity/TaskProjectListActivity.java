/*
 * Switches one container between two fragments through a two-button footer, and offers an add
 * button that opens a create dialog. selectedTab is the shared state: the footer click handlers
 * set it, updateFooterState marks the matching footer icon and text as selected, and showTab hides
 * every fragment already added before adding or showing the one for that index. Each fragment is
 * created on its first show and afterwards only hidden and shown, so it keeps its state across
 * switches. The activity registers with ProjectManager in onCreate and unregisters in onDestroy.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionSelectTemplateFragment;
import com.xm258.workspace.task2.controller.fragment.ProjectMainListFragment;
import com.xm258.workspace.task2.model.manager.ProjectManager;

import java.util.ArrayList;
import java.util.List;

public class TaskProjectListActivity extends BasicBarActivity {

    /**
     * The annotated views are filled by ButterKnife.bind in onCreate; they are null before that
     * call and after the binding is undone.
     */
    @BindView(R.id.ry_project_list_foot_left)
    RelativeLayout ryProjectListFootLeft;
    @BindView(R.id.ry_project_list_foot_right)
    RelativeLayout ryProjectListFootRight;
    @BindView(R.id.iv_project_add)
    ImageView ivProjectAdd;
    @BindView(R.id.ll_project_list_foot)
    RelativeLayout llProjectListFoot;
    @BindView(R.id.iv_foot_left)
    ImageView ivFootLeft;
    @BindView(R.id.tv_foot_left)
    TextView tvFootLeft;
    @BindView(R.id.iv_foot_right)
    ImageView ivFootRight;
    @BindView(R.id.tv_foot_right)
    TextView tvFootRight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * 0 selects the left footer item and 1 the right. It is not written to a Bundle here, so a
     * recreated activity starts on the left tab.
     */
    private int selectedTab = 0;
    private PositionSelectTemplateFragment taskListFragment;
    private ProjectMainListFragment projectListFragment;


    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_project_list);
        // Binding must come after setContentView and before refreshFooter, which reads the bound
        // footer views.
        ButterKnife.bind(this);
        ProjectManager.getInstance().register(this);
        refreshFooter();
        restoreTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that ProjectManager no longer holds this
        // activity once it is destroyed.
        ProjectManager.getInstance().unregister(this);
    }

    private void refreshFooter() {
        updateFooterState(selectedTab);
    }

    private void restoreTab() {
        showTab(selectedTab);
    }

    private void updateFooterState(int index) {
        // Any index other than 0 selects the right-hand footer item.
        if (index == 0) {
            tvFootLeft.setSelected(true);
            ivFootLeft.setSelected(true);
            tvFootRight.setSelected(false);
            ivFootRight.setSelected(false);
        } else {
            tvFootLeft.setSelected(false);
            ivFootLeft.setSelected(false);
            tvFootRight.setSelected(true);
            ivFootRight.setSelected(true);
        }
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every added fragment first leaves only the target fragment visible after the
        // commit.
        hideFragments(transaction);
        // The index is the footer's: 0 the left (task list), 1 the right (project list).
        switch (index) {
            case 0:
                if (taskListFragment == null) {
                    taskListFragment = new PositionSelectTemplateFragment();
                    transaction.add(R.id.fl_container, taskListFragment);
                } else {
                    transaction.show(taskListFragment);
                }
                // The left tab clears the custom title's click listener and sets its own title.
                // The right tab changes neither, so the title and its listener stay as they were
                // before the switch.
                getCustomTitleView().setOnClickListener(null);
                setTitle("任务列表");

                break;
            case 1:
                if (projectListFragment == null) {
                    projectListFragment = new ProjectMainListFragment();
                    transaction.add(R.id.fl_container, projectListFragment);
                } else {
                    transaction.show(projectListFragment);
                }


                break;
        }
        // Allowing state loss lets a tab switch commit even if the state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have already been created are hidden; a fragment never shown is skipped.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (taskListFragment != null) {
            transaction.hide(taskListFragment);
        }

        if (projectListFragment != null) {
            transaction.hide(projectListFragment);
        }


    }

    @OnClick({R.id.ry_project_list_foot_left, R.id.ry_project_list_foot_right, R.id.iv_project_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ry_project_list_foot_left:
                // The field is updated before updateFooterState and showTab, both of which read
                // it.
                selectedTab = 0;
                updateFooterState(selectedTab);
                this.showTab(selectedTab);
                break;
            case R.id.ry_project_list_foot_right:
                selectedTab = 1;
                updateFooterState(selectedTab);
                this.showTab(selectedTab);
                break;
            case R.id.iv_project_add: {
                List<ListDialogModel> dataList = new ArrayList<>();
                dataList.add(new ListDialogModel(0, "创建任务", R.color.black));
                dataList.add(new ListDialogModel(1, "创建项目", R.color.black));
                dataList.add(new ListDialogModel(2, "取消", R.color.black, 15, false, true));
                CRMListDialog dialog = new CRMListDialog(this);
                dialog.setData(dataList);
                dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0:
                                // In this screen, the create-task choice only shows a toast and
                                // the create-project choice opens ProjectTemplateAddActivity.
                                // Cancel, index 2, just dismisses.
                                ToastUtils.show("添加任务按钮");
                                break;
                            case 1:
                                Intent addIntent = new Intent(TaskProjectListActivity.this, ProjectTemplateAddActivity.class);
                                startActivity(addIntent);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            }
        }
    }

}
