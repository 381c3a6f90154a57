/*
 * Edits one salary slip. The ids and a parcelled SalaryDetail come in through the intent. onCreate
 * reads them, adds a save action whose label depends on the slip's status, and loads the editable
 * fields with their current values into the edit fragment. Saving checks the fragment, sends the
 * values with the detail id through HRDataManager, and closes the screen on success.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.common.bean.Field;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.WagesItemEnum;
import com.xm258.hr.controller.fragment.UserSalaryEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.im2.model.core.IMResultListener;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 薪资条编辑activity
 */
public class UserSalaryEditActivity extends FormResultCallActivity {

    /**
     * Created together with the activity and added to the container in loadForm, even when no
     * detail was passed.
     */
    private UserSalaryEditFragment editFragment = new UserSalaryEditFragment();
    private SalaryDetail salaryDetail;
    private long salaryId;
    private long salaryDetailId;

    public static void start(Context context, long salaryId, long detailId, SalaryDetail detail) {
        Intent intent = new Intent(context, UserSalaryEditActivity.class);
        intent.putExtra("SALARY_DETAIL_ID", detailId);
        intent.putExtra("SALARY_ID", salaryId);
        // The detail travels as a Parcelable and may be null, for example when the detail screen
        // had not finished loading.
        intent.putExtra("salary_detail_user_data", detail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_wages_detail);
        loadExtras();
        addSaveAction();
        loadForm();
    }

    private void loadExtras() {
        salaryId = getIntent().getLongExtra("SALARY_ID", 0);
        salaryDetailId = getIntent().getLongExtra("SALARY_DETAIL_ID", 0);
        // Null when the caller passed no detail, and loadForm then shows an empty form.
        salaryDetail = getIntent().getParcelableExtra("salary_detail_user_data");
        Logger.d(" salaryDetail --> " + salaryDetail);
    }

    private void addSaveAction() {
        setTitle("薪资条修改");
        // Slips that are sent (UNCONFIRMED) or confirmed get the "save and send" label. Only the
        // label changes; submit runs the same way for every status.
        boolean sendNeeded = salaryDetail != null &&
                (WagesItemEnum.getWagesEnum(salaryDetail.getStatus()) == WagesItemEnum.UNCONFIRMED ||
                        WagesItemEnum.getWagesEnum(salaryDetail.getStatus()) == WagesItemEnum.CONFIRMED); //已发送、已确认需要重新发送

        addRightItemText(sendNeeded ? "保存并发送" : "保存",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
    }

    private void loadForm() {
        // The fragment is added before the null check, so a missing detail still shows an empty
        // form rather than a blank screen.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_wages_container, editFragment).commit();

        if (salaryDetail == null) {
            return;
        }

        List<FormFieldModel> formFields = new ArrayList<>();
        for (Field field : salaryDetail.getForm_rule()) { //员工花名册字段仅未发送时可编辑
            // Roster fields can be edited only while the slip is UN_SEND; other field types are
            // always included. For example, a CONFIRMED slip with fields [roster name, base pay]
            // shows only base pay.
            boolean addToList = !field.getField_type().equals("roster") || WagesItemEnum.getWagesEnum(salaryDetail.getStatus()) == WagesItemEnum.UN_SEND;
            if (addToList) formFields.add(field.fieldToFormFieldModel());
        }

        // Pre-fills the fields with the slip's current values from toFieldValue.
        editFragment.loadFormFields(formFields, salaryDetail.toFieldValue());
    }

    private void submit() {
        // The request is built only when verifyCurrentValue returns false.
        if (!editFragment.verifyCurrentValue()) {
            // A null result from the fragment stops the submit without any request or message.
            HashMap<String, Object> values = (HashMap<String, Object>) editFragment.fetchCurrentValues();
            if (values != null) {
                showLoading();
                // The detail id is added to the submitted values, so the request says which slip
                // it changes.
                values.put("id", salaryDetailId);
                HRDataManager.getInstance().editUserSalaryDetail(salaryId, values, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        ToastUtils.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(String tips) {
                        dismissLoading();
                        ToastUtils.show(tips);
                    }
                });
            }
        }
    }
}
