/*
 * Shows one salary-slip log entry, or a password prompt in front of it, inside a single container.
 * onCreate reads the password flag and the two ids, puts up the matching fragment, starts the
 * detail request and registers for the security callback that onDestroy removes. The request
 * result is pushed into the log fragment whether or not that fragment is visible yet. After the
 * password is accepted, onSecurityPwd re-reads the flag, and switchFragment swaps the two
 * fragments by show and hide rather than replacing them, so the loaded detail is kept.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.xm258.R;
import com.xm258.common.bean.Field;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.fragment.InputPasswordFragment;
import com.xm258.hr.controller.fragment.UserSalaryLogFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工资单条日志确定
 * 显示出固定的薪资条日志
 * 或者显示密码框输入界面
 */
public class UserSalaryLogActivity extends FormResultCallActivity implements HRInterface.OnSecuritySuccessListener {

    private FragmentManager fragmentManager;
    private InputPasswordFragment passwordFragment;
    private UserSalaryLogFragment salaryLogFragment;
    private boolean needPassword;
    private long salaryLogId;
    private long salaryId;

    /**
     * Both ids travel as long extras; onCreate falls back to -1 when one is missing and passes
     * that -1 on to the request unchanged.
     */
    public static void start(Context context, long salaryId, long salaryLogId) {
        Intent intent = new Intent(context, UserSalaryLogActivity.class);
        intent.putExtra("salary_id", salaryId);
        intent.putExtra("salary_log_id", salaryLogId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_wages_detail);

        // In this class the flag is assigned again only in onSecurityPwd.
        needPassword = HRDataManager.getInstance().isNeedPwd();
        salaryId = getIntent().getLongExtra("salary_id", -1);
        salaryLogId = getIntent().getLongExtra("salary_log_id", -1);

        setupFragments();
        // The request starts even while the password screen is up, so the detail can already be in
        // place when the password is accepted.
        loadSalaryLog();

        // Registering lets HRDataManager deliver onSecurityPwd to this activity; onDestroy
        // unregisters it again.
        HRDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        HRDataManager.getInstance().unregister(this);
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();

        switchFragment(needPassword);
    }

    /**
     * Each fragment is added to the container at most once, on first use, and is only shown after
     * that; the other fragment is hidden if visible, so both stay attached and keep their state.
     * Example: a required password that is then accepted first adds the password fragment, then
     * shows the log fragment (already added hidden by showSalaryDetail if the data came first) and
     * hides the password fragment.
     */
    public void switchFragment(boolean needPwd) {

        if (needPwd) {
            if (passwordFragment == null) {
                passwordFragment = new InputPasswordFragment();
                fragmentManager.beginTransaction().add(R.id.fl_wages_container, passwordFragment).commit();
            } else {
                fragmentManager.beginTransaction().show(passwordFragment).commit();
            }
            if (salaryLogFragment != null && salaryLogFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(salaryLogFragment).commit();
            }
        } else {
            if (salaryLogFragment == null) {
                salaryLogFragment = new UserSalaryLogFragment();
                fragmentManager.beginTransaction().add(R.id.fl_wages_container, salaryLogFragment).commit();
            } else {
                fragmentManager.beginTransaction().show(salaryLogFragment).commit();
            }
            if (passwordFragment != null && passwordFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(passwordFragment).commit();
            }
        }

        setTitle(needPwd ? "输入查询密码" : "薪资条日志");
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 加载薪资条日志详情
     */
    private void loadSalaryLog() {
        showLoading();
        HRDataManager.getInstance().getUserSalaryLog(salaryId, salaryLogId, new DMListener<SalaryDetail>() {
            @Override
            public void onFinish(SalaryDetail data) {
                showSalaryDetail(data);
            }

            @Override
            public void onError(String error) {
                // On failure only the loading state ends and the error text is toasted; the
                // fragment keeps whatever it already showed.
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    private void showSalaryDetail(SalaryDetail data) {
        dismissLoading();
        // Null data or a missing form rule only ends loading and leaves the fragment untouched.
        if (null == data || data.getForm_rule() == null) {
            return;
        }
        String actualPayLabel = "实发薪资";
        String shouldPayLabel = "应发薪资";
        //构建表单显示
        List<FormFieldModel> fieldModels = new ArrayList<>();
        // Custom fields become form rows in rule order; the non-custom should_pay and actual_pay
        // entries only rename the two pay labels, and any other non-custom field is dropped.
        // Example: a rule with one custom field and an actual_pay field titled "Net" yields one
        // row, an actual label of "Net" and the default should-pay label.
        for (Field field : data.getForm_rule()) {
            if (field.isCustom()) {
                fieldModels.add(field.fieldToFormFieldModel());
            } else if (field.getField_name().equals("should_pay")) {
                shouldPayLabel = field.getTitle();
            } else if (field.getField_name().equals("actual_pay")) {
                actualPayLabel = field.getTitle();
            }
        }
        // With the password screen up, the log fragment is added hidden so it can hold the data.
        if (salaryLogFragment == null) {
            salaryLogFragment = new UserSalaryLogFragment();
            // executePendingTransactions runs the add immediately, so the fragment is attached
            // before the setters below are called on it.
            fragmentManager.beginTransaction().add(R.id.fl_wages_container, salaryLogFragment).hide(salaryLogFragment).commit();
            fragmentManager.executePendingTransactions();
        }
        salaryLogFragment.setFormFields(fieldModels);
        salaryLogFragment.actualWagesTag = actualPayLabel;
        salaryLogFragment.shouldWagesTag = shouldPayLabel;
        salaryLogFragment.bindDetail(data);
        salaryLogFragment.setupDefaultValues(data.toFieldValue());
        // The form is reloaded last, after the fields, labels, detail and values it renders have
        // all been set.
        salaryLogFragment.reloadFormView();
    }

    /**
     * 成功通过密码校验
     */
    @Override
    public void onSecurityPwd() {

        //更新当前的界面
        this.needPassword = HRDataManager.getInstance().isNeedPwd();
        Logger.d("needPwd -->   " + this.needPassword);
        // The flag is re-read instead of being forced to false, so the prompt stays up if the
        // manager still reports that a password is needed.
        switchFragment(this.needPassword);
    }
}
