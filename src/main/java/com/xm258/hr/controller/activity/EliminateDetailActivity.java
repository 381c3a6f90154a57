/*
 * Shows one elimination reason as a non-editable form field. onCreate creates the scroll helper
 * before the base class runs, because getActivityContentViewId reads its layout id. It then binds
 * the fragment, seeds the reason text from the intent, adds a single textarea field for it and
 * sets the title.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.hr.controller.fragment.BaseHRFormTypeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EliminateDetailActivity extends FormTypeActivity {

    public static String EXTRA_ELIMINATED_REASON = "ELIMINATED_REASON";

    private BaseHRFormTypeFragment detailFragment;

    private String eliminatedReason;
    private List<DBFormField> formFields = new ArrayList<>();

    public BasicBarScrollHelper scrollHelper;





    public static void start(Context context, String eliminatedReason) {
        Intent intent = new Intent(context, EliminateDetailActivity.class);
        intent.putExtra(EXTRA_ELIMINATED_REASON, eliminatedReason);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Created before super.onCreate because getActivityContentViewId dereferences scrollHelper
        // and would fail if it were still null.
        scrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);

        // 不允许滑动返回
        setSwipeBackEnable(false);


        // Must run first: applyDefaultReason and addReasonField both use the detailFragment it
        // assigns.
        bindFragment();
        applyDefaultReason();
        addReasonField();
        initTitle();
        scrollHelper.setup();
        scrollHelper.setTwinkEnable(false);
    }

    protected void bindFragment() {
        detailFragment = (BaseHRFormTypeFragment) getFormFragment();
        // The fragment flag is cleared so the form is built without editing.
        detailFragment.mEditable = false;
    }

    protected void applyDefaultReason() {
        // A missing extra yields null, which is stored as the default value.
        eliminatedReason = getIntent().getStringExtra(EXTRA_ELIMINATED_REASON);
        HashMap<String, Object> defaultValues = new HashMap<>();
        defaultValues.put("eliminated_reason", eliminatedReason);

        detailFragment.setupDefaultValues(defaultValues);
    }

    protected void addReasonField() {
        DBFormField reason = new DBFormField();
        // The field name equals the default-value key set in applyDefaultReason, which is how the
        // reason text lands in this field.
        reason.setField_name("eliminated_reason");
        reason.setField_type("textarea");
        reason.setIs_system(1);
        reason.setIs_must(1);
        reason.setTitle("淘汰原因");
        reason.setInput_tips("请输入淘汰原因");

        // formFields starts empty, so after this call the form holds exactly this one field.
        formFields.add(reason);

        pushFormFields();
    }

    protected void initTitle() {
        setTitle("淘汰原因");
    }


    protected void pushFormFields() {
        List<FormFieldModel> models = new ArrayList<>();
        for(DBFormField field : formFields) {
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            models.add(model);
        }
        detailFragment.setFieldModels(models);
    }



    @Override
    protected FormFragment createFormFragment() {
        return new BaseHRFormTypeFragment();
    }

    @Override
    protected int getActivityContentViewId() {
        // Layout comes from the scroll helper, which is why that helper exists before
        // super.onCreate.
        return scrollHelper.getLayoutId();
    }
}
