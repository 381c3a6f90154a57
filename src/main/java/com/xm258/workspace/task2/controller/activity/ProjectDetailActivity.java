/*
 * Shows one project's details. The project id comes from the launching intent, the project is
 * loaded through ProjectManager, and its values are handed as a map to a ProjectDetailFragment
 * placed in ll_form_layout. The form container starts transparent and fades in once the fragment
 * reports through its finish listener, and the fade also hides formProgress. The relation and
 * source getters give BaseTaskDetailActivity the project id and a fixed type. The title bar's
 * right image opens an action sheet.
 */
package com.xm258.workspace.task2.controller.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.task2.controller.fragment.ProjectDetailFragment;
import com.xm258.workspace.task2.model.bean.TaskProjectBean;
import com.xm258.workspace.task2.model.manager.ProjectManager;

import java.util.HashMap;

public class ProjectDetailActivity extends BaseTaskDetailActivity implements View.OnClickListener {
    /**
     * Intent extra key for the project id as a long; ProjectPhaseActivity puts it before starting
     * this screen.
     */
    public static String EXTRA_PROJECT_ID = "PROJECT_ID";
    private ProjectDetailFragment projectFragment;
    private HashMap<String,Object> projectMap;
    private TaskProjectBean project;
    private long projectId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set if the base class calls
        // getRelationId during its own setup.
        readProjectId();
        super.onCreate(savedInstanceState);
        setupPagers();
        setupTitle();
    }

    private void readProjectId() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent.
        projectId = intent.getLongExtra(EXTRA_PROJECT_ID,-1);

    }

    private void setupTitle() {
        this.setTitle("项目详情");
        addRightItemImageResource(R.drawable.set_up,this);
    }

    protected void setupPagers() {

        // Loading is asynchronous, so the fragment is only built once onFinish delivers the
        // project. A failure just shows the message as a toast.
        ProjectManager.getInstance().loadProject(projectId, new DMListener<TaskProjectBean>() {
            @Override
            public void onFinish(TaskProjectBean taskProjectBean) {
                handleProject(taskProjectBean);
            }

            void handleProject(TaskProjectBean taskProjectBean){
                project = taskProjectBean;
                showProjectFragment();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });

    }

    private void showProjectFragment() {
        // Each guard stops a late or repeated build: the load may finish after the screen began
        // finishing, may deliver null, or may finish again after the fragment already exists.
        if(this.isFinishing()){
            return;
        }
        if(project == null){
            return;
        }
        if(projectFragment != null){
            return;
        }
        this.projectMap = project.valueToMap();
        projectFragment = new ProjectDetailFragment();
        projectFragment.setupDefaultValues(this.projectMap);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.ll_form_layout,projectFragment);
        // Allowing state loss lets the commit go through even when the asynchronous load ends
        // after the activity's state was saved.
        ft.commitAllowingStateLoss();
        final View formView = findViewById(R.id.ll_form_layout);
        // The form stays hidden until the fragment signals it is ready, so it only appears once it
        // is filled.
        formView.setAlpha(0);
        projectFragment.setFinishListener(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer integer) {
                handleFormReady(integer);
            }

            void handleFormReady(Integer integer){
                fadeInForm(formView);
            }
        });
    }


    protected void fadeInForm(View formView) {
        // Hides the progress view, then animates alpha from 0 to 1 over 500 ms.
        formProgress.setVisibility(View.GONE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(formView,"alpha",0,1);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    @Override
    public int getRelationType() {
        return 22;
    }

    @Override
    public long getRelationId() {
        return projectId;
    }

    @Override
    public int getSourceType() {
        return 22;
    }

    @Override
    public void onClick(View v) {
        // Whichever item is picked, the sheet is dismissed after the switch.
        String[] mItems = {"发起群聊", "写汇报", "发起审批","创建任务"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this,mItems,null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        break;
                }
                dialog.dismiss();
            }
        });
    }
}
