/*
 * Screen that lists a project's stages and lets the user add new ones. onCreate reads the project
 * id from the intent and attaches a vertical list with dividers, backed by the shared stages list.
 * It then requests the stages from the project manager and appends them on success. Tapping the
 * add row opens a text dialog; submitting it sends an add-stage request and, on success, appends a
 * local stage built from the returned id and the typed name. Errors from either request are shown
 * as toasts.
 */
package com.xm258.workspace.task2.controller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.PhaseCheckAdapter;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.xm258.workspace.task2.model.request.TaskProjectStageAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageGetRequestModel;
import com.xm258.workspace.task2.model.response.LongValueModel;

import java.util.ArrayList;
import java.util.List;

public class PhaseCheckActivity extends BasicBarActivity {
    @BindView(R.id.tv_phase_add)
    TextView tvPhaseAdd;
    @BindView(R.id.rl_phase_add)
    RelativeLayout rlPhaseAdd;
    @BindView(R.id.rv_phase)
    RecyclerView rvPhase;
    private long projectId;
    public static String EXTRA_PROJECT_ID = "PROJECT_ID";

    /**
     * The adapter holds this same list object, so the callbacks change it in place and then notify
     * the adapter rather than replacing it.
     */
    private List<ProjectPhaseBean.PhaseGroup> stages = new ArrayList<>();
    private PhaseCheckAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_check);
        ButterKnife.bind(this);

        setTitle("选择阶段");
        // If the extra is missing, the project id falls back to 0 and is sent as is in both
        // requests.
        projectId = getIntent().getLongExtra(EXTRA_PROJECT_ID, 0);
        adapter = new PhaseCheckAdapter(this, stages);
        rvPhase.setLayoutManager(new LinearLayoutManager(this));
        rvPhase.addItemDecoration(new DividerItemDecoration(this, 0, 2,
                Color.parseColor("#EEEEEE")));
        rvPhase.setAdapter(adapter);

        // The load starts only after the adapter is attached, because the success callback
        // notifies that adapter.
        loadStages();
    }

    private void loadStages() {
        TaskProjectStageGetRequestModel model = new TaskProjectStageGetRequestModel();
        model.setProject_id(projectId);
        model.setInclude_task(0L);
        TaskManager.getInstance().getProjectManager().getProjectStages(model, new HttpInterface<ProjectPhaseBean>() {
            @Override
            public void onSuccess(ProjectPhaseBean projectPhaseBean) {
                addStages(projectPhaseBean);
            }

            public void addStages(ProjectPhaseBean projectPhaseBean) {
                // Appends rather than replaces. If the user adds a stage before this response
                // arrives, that stage stays at index 0 and the loaded stages follow it.
                stages.addAll(projectPhaseBean.getStages());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String str) {
                ToastUtils.show(str);
            }
        });
    }

    @OnClick(R.id.rl_phase_add)
    public void onViewClicked() {
        EditTextDialog dialog = new EditTextDialog(this, "添加新阶段");
        dialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(final String stageName) {
                TaskProjectStageAddRequestModel model = new TaskProjectStageAddRequestModel();
                model.setProject_id(projectId);
                model.setStage_name(stageName);
                TaskManager.getInstance().getProjectManager().addProjectStage(model, new HttpInterface<LongValueModel>() {
                    @Override
                    public void onSuccess(LongValueModel o) {
                        addStage(o);
                    }

                    // Builds the new row locally from the returned id and the typed name instead
                    // of reloading the whole list.
                    public void addStage(LongValueModel o) {
                        ProjectPhaseBean.PhaseGroup group = new ProjectPhaseBean.PhaseGroup();
                        group.setId(o.getValue());
                        group.setName(stageName);
                        stages.add(group);
                        // Only the appended row is announced. For example, with 4 stages listed,
                        // the new group lands at index 4 and notifyItemInserted(4) is called.
                        adapter.notifyItemInserted(stages.size() - 1);
                    }

                    @Override
                    public void onFail(String str) {
                        ToastUtils.show(str);
                    }
                });
            }
        });
        dialog.show();
    }
}
