/*
 * Adds one salary detail entry to the salary sheet whose id was passed at launch. onCreate
 * attaches a SalaryAddFragment, starts loading the wage detail fields into it asynchronously and
 * adds a 确认 bar item. Confirming validates the form and sends the fetched values together with the
 * sheet id. The screen closes on success; on failure it shows the error text.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.SalaryAddFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.im2.model.core.IMResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * 添加薪资条
 */
public class SalaryAddActivity extends FormResultCallActivity {

    /** 添加界面 */
    private SalaryAddFragment addFragment = new SalaryAddFragment();

    /**
     * Sheet id taken from the launch intent; it is -1 when the extra is missing.
     */
    private long salaryId;

    /**
     * The only path shown here that sets add_for_salary_id.
     */
    public static void start(Context context, long salaryId) {
        Intent intent = new Intent(context, SalaryAddActivity.class);
        intent.putExtra("add_for_salary_id", salaryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_wages_detail);
        setTitle("添加薪资条");
        salaryId = getIntent().getLongExtra("add_for_salary_id",-1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_wages_container, addFragment).commit();
        loadWagesField();

        //头部确认按钮
        addRightItemText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when verifyCurrentValue returns false. The loading
                // indicator is shown first and dismissed in both callbacks.
                if (!addFragment.verifyCurrentValue()) {
                    showLoading();
                    // The values are cast to HashMap, so fetchCurrentValues must return one;
                    // otherwise this line throws ClassCastException.
                    HashMap<String, Object> values = (HashMap<String, Object>) addFragment.fetchCurrentValues();
                    HRDataManager.getInstance().addUserSalaryDetail(salaryId, values, new IMResultListener() {
                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            ToastUtils.show("添加成功");
                            finish();
                        }

                        @Override
                        public void onError(String e) {
                            dismissLoading();
                            ToastUtils.show(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载薪资字段
     */
    private void loadWagesField() {
        // Fields arrive asynchronously and are handed to the fragment unchanged.
        HRDataManager.getInstance().getWagesDetailField(new DMListener<List<FormFieldModel>>() {
            @Override
            public void onFinish(List<FormFieldModel> item) {
                fillFields(item);
            }

            private void fillFields(List<FormFieldModel> fields) {
                addFragment.setFormFields(fields);
            }
        });
    }
}
