/*
 * Shows the data-center menu: six rows (chat, report, task, approval, attendance, team), each
 * opening DataCenterWebViewActivity with a title, a path and the clicked row's view id. Before any
 * row is used, updatePermissions hides every row whose operation permission is not "allow", and
 * for the first five rows it also hides the divider paired with that row. ButterKnife fills the
 * row and divider fields, and it must run before the permission check reads them.
 */
package com.xm258.workspace.datacenter.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.permission.data.PermissionDataManager;

public class DataCenterMainActivity extends BasicActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated
     * DataCenterMainActivity_ViewBinding; viewLine1 to viewLine5 are the dividers for the chat,
     * report, task, approval and attendance rows.
     */
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.rl_data_im)
    RelativeLayout rlDataIm;
    @BindView(R.id.rl_data_report)
    RelativeLayout rlDataReport;
    @BindView(R.id.rl_data_task)
    RelativeLayout rlDataTask;
    @BindView(R.id.rl_data_approve)
    RelativeLayout rlDataApprove;
    @BindView(R.id.rl_data_attendance)
    RelativeLayout rlDataAttendance;
    @BindView(R.id.rl_data_team)
    RelativeLayout rlDataTeam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center_main);
        // Must come after setContentView so the views exist, and before updatePermissions, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        new TitleBarHelper().setTitle("数据中心").setCountAndBack("返回");

        // The click handler is attached through findViewById on the same ids that the bound fields
        // use; onClick then branches on v.getId().
        findViewById(R.id.rl_data_report).setOnClickListener(this);
        findViewById(R.id.rl_data_task).setOnClickListener(this);
        findViewById(R.id.rl_data_approve).setOnClickListener(this);
        findViewById(R.id.rl_data_attendance).setOnClickListener(this);
        findViewById(R.id.rl_data_team).setOnClickListener(this);
        findViewById(R.id.rl_data_im).setOnClickListener(this);

        updatePermissions();

    }

    /**
     * Each check compares the result for a numeric operation id with sPermissionAllow, and any
     * other result hides the row. For example, if the check for 7173 returns something other than
     * allow, the report row and viewLine2 become GONE. The team row has no divider to hide.
     */
    private void updatePermissions() {
        PermissionDataManager pm = PermissionDataManager.getInstance();
        int allow = PermissionDataManager.sPermissionAllow;//允许
        if (pm.hasOperationPermissionForId(7172l) != allow) {//聊天
            rlDataIm.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }
        if (pm.hasOperationPermissionForId(7173l) != allow) {//汇报
            rlDataReport.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        }
        if (pm.hasOperationPermissionForId(7174l) != allow) {//任务
            rlDataTask.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        }
        if (pm.hasOperationPermissionForId(7175l) != allow) {//审批
            rlDataApprove.setVisibility(View.GONE);
            viewLine4.setVisibility(View.GONE);
        }
        if (pm.hasOperationPermissionForId(7176l) != allow) {//考勤
            rlDataAttendance.setVisibility(View.GONE);
            viewLine5.setVisibility(View.GONE);
        }
        if (pm.hasOperationPermissionForId(7180l) != allow) {//团队数据
            rlDataTeam.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_data_report:
                // The view id travels as the "clickId" extra, and DataCenterWebViewActivity later
                // uses it to choose which advanced search screen its "报表" button opens.
                DataCenterWebViewActivity.start(this, "汇报数据", "/report", v.getId());
                break;
            case R.id.rl_data_task:
                DataCenterWebViewActivity.start(this, "任务数据", "/task", v.getId());
                break;
            case R.id.rl_data_approve:
                DataCenterWebViewActivity.start(this, "审批数据", "/approve", v.getId());
                break;
            case R.id.rl_data_attendance:
                DataCenterWebViewActivity.start(this, "考勤数据", "/attendance", v.getId());
                break;
            case R.id.rl_data_im:
                DataCenterWebViewActivity.start(this, "聊天数据", "/im", v.getId());
                break;
            case R.id.rl_data_team:
                DataCenterWebViewActivity.start(this, "团队数据", "/team", v.getId());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to super; the screen does not rebuild anything itself when the
        // configuration changes.
        super.onConfigurationChanged(newConfig);
    }
}
