/*
 * Lists a project's stages with their items and lets the user rename or delete a stage. loadStages
 * fetches the stages through the task project manager, sets the title to the project name and
 * flattens them into the stages list. ProjectPhaseAdapter reads that list directly, so every
 * change to it is followed by an adapter notify. Tapping a stage group's child view opens an
 * action sheet: renaming sends an edit request and updates the group in place, while deleting asks
 * for confirmation, sends a delete request and removes the group with its items. The menu opens
 * PhaseCheckActivity or ProjectDetailActivity for the same project id.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.d.c;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.ProjectPhaseAdapter;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.xm258.workspace.task2.model.request.TaskProjectStageDeleteRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageEditRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageGetRequestModel;
import com.xm258.workspace.task2.model.response.LongValueModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectPhaseActivity extends BasicBarActivity {


    public static String EXTRA_PROJECT_ID = "PROJECT_ID";
    private ProjectPhaseAdapter adapter;
    private long projectId;
    /**
     * Flat list that mixes ProjectPhaseBean.PhaseGroup entries with their child items. The adapter
     * holds this same list, so it is changed in place and never replaced.
     */
    private List<Object> stages = new ArrayList<>();
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_phase);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, unlike the -1 used by ProjectDetailActivity.
        projectId = intent.getLongExtra(EXTRA_PROJECT_ID,0);
        setupRecyclerView();
        loadStages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_phase, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both items pass the same projectId on, each under the target activity's own extra
            // key.
            case R.id.action_add:
                Intent intent = new Intent(this,PhaseCheckActivity.class);
                intent.putExtra(PhaseCheckActivity.EXTRA_PROJECT_ID,projectId);
                startActivity(intent);
                break;
            case R.id.action_info:
                intent = new Intent(this,ProjectDetailActivity.class);
                intent.putExtra(ProjectDetailActivity.EXTRA_PROJECT_ID,projectId);
                startActivity(intent);
                break;
        }
        // Returns true for every item, including ids not handled in the switch.
        return true;
    }
    private void setupRecyclerView() {
        adapter = new ProjectPhaseAdapter(this,stages);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The listener is set on the adapter's group delegate, so only stage rows react. item is
        // the tapped PhaseGroup and position is its index in stages.
        adapter.groupDelegate.setOnItemChildViewClickListener(new BaseItemViewDelegate.OnItemChildViewClickListener(){
            @Override
            public void OnItemChildViewClick(View view, Object item, final int position) {
                String[] mItems = {"修改阶段名称", "删除此阶段"};
                final ActionSheetDialog actionSheet = new ActionSheetDialog(ProjectPhaseActivity.this,mItems,null);
                // The sheet's title is the stage name, in small grey text.
                actionSheet.title(((ProjectPhaseBean.PhaseGroup)item).getName()).titleTextSize_SP(12).titleTextColor(Color.parseColor("#B8B8B8")).show();
                actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int which, long id) {
                        switch (which){
                            case 0:
                                actionSheet.dismiss();
                                EditTextDialog dialog = new EditTextDialog(ProjectPhaseActivity.this,"修改阶段名称");
                                dialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
                                    @Override
                                    public void onSubmit(final String text) {
                                        // The request carries the stage id, the project id and the
                                        // new name.
                                        TaskProjectStageEditRequestModel model = new TaskProjectStageEditRequestModel();
                                        model.setId(((ProjectPhaseBean.PhaseGroup) item).getId());
                                        model.setProject_id(projectId);
                                        model.setStage_name(text);
                                        TaskManager.getInstance().getProjectManager().editStage(model, new HttpInterface<LongValueModel>() {
                                            @Override
                                            public void onSuccess(LongValueModel longValueModel) {
                                                handleEdited(longValueModel);
                                            }
                                            // On success the name is changed on the local group
                                            // and only that row is redrawn, without reloading the
                                            // stages. On failure nothing local changes.
                                            void handleEdited(LongValueModel longValueModel){
                                                ((ProjectPhaseBean.PhaseGroup) item).setName(text);
                                                adapter.notifyItemChanged(position);
                                            }
                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.show(msg);
                                            }
                                        });
                                    }
                                });
                                dialog.show();
                                break;
                            case 1:
                                actionSheet.dismiss();
                                // Two-button confirmation: the first listener only dismisses it,
                                // and the second sends the delete and then dismisses it without
                                // waiting for the reply.
                                final c confirmDialog = CommonUtils.showTipDialog(ProjectPhaseActivity.this,"确定删除此阶段？");
                                confirmDialog.setCanceledOnTouchOutside(false);
                                confirmDialog.btnText(new String[]{"取消", "确定"});
                                confirmDialog.setOnBtnClickL(new OnBtnClickL[]{
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                confirmDialog.dismiss();
                                            }
                                        }, new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                TaskProjectStageDeleteRequestModel model = new TaskProjectStageDeleteRequestModel();
                                                model.setId(((ProjectPhaseBean.PhaseGroup) item).getId());
                                                model.setProject_id(projectId);

                                                TaskManager.getInstance().getProjectManager().deleteStage(model, new HttpInterface<Long>() {
                                                    @Override
                                                    public void onSuccess(Long longValueModel) {
                                                        handleDeleted(longValueModel);
                                                    }
                                                    // Removes the group at position, then keeps removing
                                                    // the entries that slide into that index until it
                                                    // reaches the next group or the end of the list. For
                                                    // stages [G1, a, b, G2] and position 0, G1 is
                                                    // removed, then a and b, leaving [G2].
                                                    void handleDeleted(Long longValueModel){
                                                        stages.remove(position);
                                                        while (position < stages.size() && !(stages.get(position) instanceof ProjectPhaseBean.PhaseGroup)) {
                                                            stages.remove(position);
                                                        }
                                                        // A full refresh is used because a variable number
                                                        // of rows was removed.
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                    @Override
                                                    public void onFail(String msg) {
                                                        ToastUtils.show(msg);
                                                    }
                                                });
                                                confirmDialog.dismiss();
                                            }
                                        }});
                                confirmDialog.show();
                                break;
                        }
                        actionSheet.dismiss();
                    }
                });
            }
        });
        rvContent.setAdapter(adapter);
    }

    private void loadStages() {
        TaskProjectStageGetRequestModel model = new TaskProjectStageGetRequestModel();
        model.setProject_id(projectId);
        model.setInclude_task(1L);
        TaskManager.getInstance().getProjectManager().getProjectStages(model, new HttpInterface<ProjectPhaseBean>() {
            @Override
            public void onSuccess(ProjectPhaseBean projectPhaseBean) {
                handleStages(projectPhaseBean);
            }
            void handleStages(ProjectPhaseBean projectPhaseBean){
                // The project name from the reply becomes the screen title.
                setTitle(projectPhaseBean.getName());
                flattenStages(projectPhaseBean.getStages());
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    // Each stage is followed by its child items in the flat list
    private void flattenStages(List<ProjectPhaseBean.PhaseGroup> list) {
        // Clearing first makes a reload replace the entries instead of appending. A group whose
        // children are null adds only its own entry.
        stages.clear();
        for (ProjectPhaseBean.PhaseGroup phaseGroup : list) {
            stages.add(phaseGroup);
            if (phaseGroup.getChildren() != null) {
                stages.addAll(phaseGroup.getChildren());
            }
        }
    }

}
