/*
 * Home screen of the exam module. It shows two entries, "my exams" and "start an exam", each shown
 * or hidden by its own permission check. Each entry opens its list screen with a title taken from
 * the stage menu.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.permission.data.PermissionDataManager;

public class ExamMainActivity extends EasyActionBarActivity {
    @BindView(R.id.my_exam_count)
    TextView myExamCount;
    @BindView(R.id.begin_exam_count)
    TextView beginExamCount;
    @BindView(R.id.my_exam_layout)
    RelativeLayout myExamLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.begin_exam_layout)
    RelativeLayout beginExamLayout;

    @Override
    public int onCreate() {
        return R.layout.exam_main_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Falls back to the stage menu title only when no default title was supplied.
        if (TextUtils.isEmpty(getDefaultTitle())) {
            int sStage_id_hr_exam = getResources().getInteger(R.integer.sStage_id_hr_exam);
            setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) sStage_id_hr_exam));
        }

        beginExamLayout.setVisibility(PermissionDataManager.getInstance().hasOperationPermissionForId((long) 7297) == PermissionDataManager.sPermissionAllow ? View.VISIBLE : View.GONE);

        myExamLayout.setVisibility(PermissionDataManager.getInstance().hasOperationPermissionForId((long) 7295) == PermissionDataManager.sPermissionAllow ? View.VISIBLE : View.GONE);

        // The divider is shown only when both entries are visible. If either one is hidden, it is
        // hidden too.
        line.setVisibility(beginExamLayout.getVisibility() == myExamLayout.getVisibility() && beginExamLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    /**
     * Takes a View so it can serve as a click handler. It opens ExamUserListActivity with the
     * title of the my-exam stage.
     */
    public void myExam(View view) {
        Intent intent = new Intent(this, ExamUserListActivity.class);
        int sStage_id_hr_exam_my_exam = getResources().getInteger(R.integer.sStage_id_hr_exam_my_exam);
        intent.putExtra(BasicBarActivity.sIntentTitleKey, stageTitle((long) sStage_id_hr_exam_my_exam));
        startActivity(intent);
    }

    public void beginExam(View view) {
        Intent intent = new Intent(this, ExamListActivity.class);
        // The title for ExamListActivity comes from the exam_add stage id.
        int sStage_id_hr_exam_my_exam = getResources().getInteger(R.integer.sStage_id_hr_exam_exam_add);
        intent.putExtra(BasicBarActivity.sIntentTitleKey, stageTitle((long) sStage_id_hr_exam_my_exam));
        startActivity(intent);
    }

    /**
     * 根据stage_id获取对应的标题
     */
    private String stageTitle(long stage_id) {
        return CustomStageManager.getInstance().getMenuManager().getMenuTitle(stage_id);
    }


}
