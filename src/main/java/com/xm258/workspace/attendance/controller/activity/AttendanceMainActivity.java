/*
 * Entry page of the attendance section, titled from the custom menu, with a rules link in the
 * title bar and three rows that open the punch, my-attendance and subordinates' attendance pages.
 * While alive it is registered with AttendanceCountManager as a badge listener, and every change
 * notice makes it fetch the approvable count again into the badge. Creation also asks the count
 * manager for an increment and refreshes approval data.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.customstage.config.StageCodes;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.BadgeView;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.impl.OnAttendanceBadgeChangeListener;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.report.controller.activity.RuleActivity;

//[考勤管理] 进入页面
public class AttendanceMainActivity extends BasicBarActivity implements OnAttendanceBadgeChangeListener {
    private BadgeView countBadge;
    //打开规则页面
    public static void openRulePage(Context context){
        // The rules page is opened only when the login user has other_config; the URL is that
        // config's attendance rule URL with the user's token appended as the token query
        // parameter, and with no config the click does nothing.
        if (AttendanceHelper.getLoginUser4().getOther_config() != null){
             Intent intent = new Intent(context, RuleActivity.class);
            intent.putExtra("url",AttendanceHelper.getLoginUser4().getOther_config().getRule_url_attendance() + "?token=" + AttendanceHelper.getLoginUser4().getToken());
            context.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        addRightItemText("规则", v -> openRulePage(AttendanceMainActivity.this));
        //获取标题名称
        String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(StageCodes.ATTENDANCE_MENU_ID);
        setTitle(title);

        // Registration here is paired with unregister in onDestroy, so the manager stops calling a
        // destroyed page.
        AttendanceCountManager.getInstance().register(this);
        // bindClickListeners assigns countBadge, so it must run before loadBadgeCount, whose
        // callback writes into that badge.
        bindClickListeners();
        loadBadgeCount();
        AttendanceCountManager.getInstance().requestIncrement();
        //刷新审批数据
        ApprovalManager.getInstance().refreshApprovalData();
    }

    private void bindClickListeners(){
        countBadge = (BadgeView)findViewById(R.id. tv_wodekaoqin_count);

        findViewById(R.id.rl_attendance_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceMainActivity.this, AttendanceActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_attendance_myattendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceMainActivity.this, MyAttendanceActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_attendance_other_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceMainActivity.this, AttendanceSubordinatesActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AttendanceCountManager.getInstance().unregister(this);
    }

    private void loadBadgeCount(){
        // The count is fetched asynchronously and written into the badge when the listener fires.
        AttendanceCountManager.getInstance().fetchCanApprovalCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer o) {
                countBadge.setText(o);
            }
        });
    }

    @Override
    public void onAttendanceIconCountChange(Integer count) {
        // The count passed in is not used; a change notice only triggers a fresh fetch, so the
        // badge always shows what the manager reports.
        loadBadgeCount();
    }
}
