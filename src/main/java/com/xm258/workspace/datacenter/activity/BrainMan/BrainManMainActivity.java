/*
 * Shows a menu of seven rows, each opening its own screen. onCreate inflates the layout, binds the
 * fields and sets a title from the custom stage menu when no default title exists. It then makes
 * this activity the click listener for all seven rows and hides the rows whose operation
 * permission is not granted. onClick maps the clicked row to a stage id and a target activity, and
 * passes the menu title for that id on as an intent extra.
 */
package com.xm258.workspace.datacenter.activity.BrainMan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.permission.data.PermissionDataManager;

/**
 * descption:人员与组织
 */
public class BrainManMainActivity extends BasicBarActivity implements View.OnClickListener{
    /**
     * Divider views. applyPermissions hides each one together with the row it is paired with.
     * There are six dividers for seven rows, so the last row has no divider.
     */
    @BindView(R.id.view_line1) View viewLine1;
    @BindView(R.id.view_line2) View viewLine2;
    @BindView(R.id.view_line3) View viewLine3;
    @BindView(R.id.view_line4) View viewLine4;
    @BindView(R.id.view_line5) View viewLine5;
    @BindView(R.id.view_line6) View viewLine6;
    @BindView(R.id.rl_brain_man_excellent_employee) RelativeLayout rlBrainManExcellentEmployee;
    @BindView(R.id.rl_brain_man_resigning_employee) RelativeLayout rlBrainManResigningEmployee;
    @BindView(R.id.rl_brain_man_team) RelativeLayout rlBrainManTeam;
    @BindView(R.id.rl_brain_man_tree) RelativeLayout rlBrainManTree;
    @BindView(R.id.rl_brain_man_recruit) RelativeLayout rlBrainManRecruit;
    @BindView(R.id.rl_data_work_rest) RelativeLayout rlDataWorkRest;
    @BindView(R.id.rl_brain_man_bz_shaozi) RelativeLayout rlBrainManBzShaozi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_man_main);
        // Binding has to come after setContentView, because ButterKnife looks the views up in the
        // inflated content. applyPermissions depends on these fields, so it must also run after
        // this call.
        ButterKnife.bind(this);

        // The integer resource is boxed to Long because the menu lookup takes a Long id. The title
        // is looked up even when it is not used.
        int sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff);
        String suspensionTitle = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(sStageId));
        // TextUtils.isEmpty treats null and "" alike, so the stage menu title is set only when no
        // default title is present.
        if (TextUtils.isEmpty(this.getDefaultTitle())){
            setTitle(suspensionTitle);
        }
        // The listeners go on the same views ButterKnife bound, so every click on these seven rows
        // reaches onClick.
        findViewById(R.id.rl_brain_man_excellent_employee).setOnClickListener(this);
        findViewById(R.id.rl_brain_man_resigning_employee).setOnClickListener(this);
        findViewById(R.id.rl_brain_man_team).setOnClickListener(this);
        findViewById(R.id.rl_brain_man_tree).setOnClickListener(this);
        findViewById(R.id.rl_brain_man_recruit).setOnClickListener(this);
        findViewById(R.id.rl_data_work_rest).setOnClickListener(this);
        findViewById(R.id.rl_brain_man_bz_shaozi).setOnClickListener(this);
        // Runs last, after binding, so the row and divider fields are set when they are hidden.
        applyPermissions();
    }

    // 没有对应操作权限的入口隐藏
    private void applyPermissions() {
        // Each row is checked on its own. Any result other than sPermissionAllow hides the row and
        // its divider with GONE, so neither one takes up layout space, and any mix of rows can
        // stay visible.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7181L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManExcellentEmployee.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7182L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManResigningEmployee.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7183L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManTeam.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7184L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManTree.setVisibility(View.GONE);
            viewLine4.setVisibility(View.GONE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7185L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManRecruit.setVisibility(View.GONE);
            viewLine5.setVisibility(View.GONE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7187L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlDataWorkRest.setVisibility(View.GONE);
            viewLine6.setVisibility(View.GONE);
        }

        // This row has no paired divider, so only the row is hidden.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7188L)) !=
                PermissionDataManager.sPermissionAllow) {
            rlBrainManBzShaozi.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Both keep these values when the view id matches no case, and the null check below then
        // skips navigation.
        Intent intent = null;
        int sStageId = 0;
        // Each case picks two things: the stage id whose menu title will label the target screen,
        // and the activity class to open.
        switch (v.getId()) {
            case R.id.rl_brain_man_excellent_employee:
                sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff_perfect);
                intent = new Intent(BrainManMainActivity.this, ExcellentEmployeeActivity.class);
                break;
            case R.id.rl_brain_man_resigning_employee:
                sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff_leave);
                intent = new Intent(BrainManMainActivity.this, ResigningEmployeeActivity.class);
                break;
            case R.id.rl_brain_man_team:
                sStageId = getResources().getInteger(R.integer.sStage_id_datecenter_manage_staff_team);
                intent = new Intent(BrainManMainActivity.this, TeamQuantityActivity.class);
                break;
            case R.id.rl_brain_man_tree:
                sStageId = getResources().getInteger(R.integer.sStage_id_datecenter_manage_staff_department);
                intent = new Intent(BrainManMainActivity.this, OrgQuantityActivity.class);
                break;
            case R.id.rl_brain_man_recruit:
                sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff_invite);
                intent = new Intent(BrainManMainActivity.this, RecruitActivity.class);
                break;
            case R.id.rl_data_work_rest:
                sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff_offduty);
                intent = new Intent(BrainManMainActivity.this,BizWorkRestActivity.class);
                break;
            case R.id.rl_brain_man_bz_shaozi:
                sStageId = getResources().getInteger(R.integer.sStage_id_manage_staff_whistle);
                intent = new Intent(BrainManMainActivity.this,BizShaoziActivity.class);
            break;
        }
        if (intent != null ){
            // The title for the chosen stage id travels under sIntentTitleKey, so the opened
            // screen receives the menu's label.
            String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(sStageId));
            intent.putExtra(BasicBarActivity.sIntentTitleKey, title);
            startActivity(intent);
        }
    }
}
