/*
 * A screen for filling in and submitting an approval form, either as a new request (formType 0) or
 * from an existing record passed in as detailResult. It reads the intent into createBean, loads
 * the form's title and fields from the form data manager, builds the field list for
 * ApprovalCreateFragment, and prefills it with attendance values and any saved form data.
 * Submitting copies the fragment's values into createBean and opens ShenPiVerifyActivity; its
 * reply is merged back, and the approval data manager's create-complete event discards the draft
 * and closes the screen. Field changes reported by the form data manager reload the fields.
 */
package com.xm258.workspace.oa.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.xm258.common.db.bean.DBForm;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.relation.Relation;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.controller.fragment.ApprovalCreateFragment;
import com.xm258.workspace.oa.impl.OnApprovalCreateCompleteListener;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.AttendanceApprovalBean;
import com.xm258.workspace.oa.model.request.ApprovalCreateValueModel;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalCreateActivity extends FormTypeActivity implements FormFieldIncrementListener ,OnApprovalCreateCompleteListener{
    private int formType;             // 0为新建
    /**
     * Built from the intent or created empty; every later step reads and writes this one object,
     * and it is what is sent for verification.
     */
    private ApprovalDetailOrCreateBean createBean;
    /**
     * Never changed here; it is passed to the verification screen as isExpand.
     */
    private boolean isExpand = true;
    private long formId;
    private long unionId;
    private String title;
    private AttendanceApprovalBean makeupDateBean;
    private AttendanceApprovalBean originalStatusBean;
    private AttendanceApprovalBean makeupStepBean;
    private AttendanceApprovalBean makeupTypeBean;

    @Override
    protected FormFragment createFormFragment() {
        return new ApprovalCreateFragment();
    }

    private void readIntentExtras() {
        formType = getIntent().getIntExtra("formType", 0);
        createBean = (ApprovalDetailOrCreateBean) getIntent().getSerializableExtra("detailResult");
        // -1 marks a missing form_id, in which case the id is taken from the passed bean; for
        // example, no form_id plus a bean with form id 12 gives 12. With no bean either, it stays
        // -1.
        formId = getIntent().getLongExtra("form_id", -1L);
        unionId = getIntent().getLongExtra("union_id", 0L);
        if (formId == -1 && createBean != null) {
            formId = createBean.getForm_id();
        }
        
        // A new request with no passed bean gets a fresh one holding the current user, this form
        // id, status 1 and empty rules, so later code can set the field rules on it.
        if (formType == 0 && createBean == null) {
            createBean = new ApprovalDetailOrCreateBean();
            createBean.setUid(ApprovalUtils.getCurrentUserId());
            createBean.setForm_id(formId);
            createBean.setStatus(1);
            ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo approvalDetailRulesInfo = new ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo();
            createBean.setRules(approvalDetailRulesInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Extras are read before initData because the title and field lookups use formId, and the
        // field callback writes into createBean.
        readIntentExtras();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both registrations made in initData, so the shared data managers stop calling this
        // destroyed activity.
        unregisterListeners();
    }

    private void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ApprovalManager.getInstance().getDataManager().register(this);
    }

    private void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ApprovalManager.getInstance().getDataManager().unregister(this);
    }

    private void initData() {
        initView();

        registerListeners();

        initTopBar();

        loadFormFields();
    }

    private void fillAttendanceDefaults() {
        HashMap<String, Object> defaultValues = new HashMap<>();
        makeupDateBean = (AttendanceApprovalBean) getIntent().getSerializableExtra("makeup_attendance_date");
        if (makeupDateBean != null) {
            // The date arrives as text and is stored as a Long; Long.valueOf throws
            // NumberFormatException if the text is not a decimal number.
            defaultValues.put("forget_attendance_datetime", Long.valueOf(makeupDateBean.getShowContent()));
        }
        originalStatusBean = (AttendanceApprovalBean) getIntent().getSerializableExtra("original_status_type");
        if (originalStatusBean != null) {
            defaultValues.put("original_status_type", originalStatusBean.getShowContent());
        }
        makeupStepBean = (AttendanceApprovalBean) getIntent().getSerializableExtra("makeup_attendance_step");
        if (makeupStepBean != null) {
            defaultValues.put("supplement_time", makeupStepBean.getShowContent());
        }
        makeupTypeBean = (AttendanceApprovalBean) getIntent().getSerializableExtra("makeup_attendance_type");
        if (makeupTypeBean != null) {
            defaultValues.put("supplement_type", makeupTypeBean.getShowContent());
        }
        // A relation carried on the bean becomes the default of the relation field added in
        // showFormFields.
        if (createBean.getContent_relation() != null) {
            defaultValues.put("relation", createBean.getContent_relation());
        }
        getFormFragment().setupDefaultValues(defaultValues);
    }

    private void fillFormData() {
        if (createBean != null) {
            List<ApprovalCreateValueModel> formdata = createBean.getFormdata();
            if (formdata != null && formdata.size() > 0) {
                HashMap<String, Object> formValues = new HashMap<>();
                // Saved values are flattened into field name and value pairs; if a name repeats,
                // the last entry wins.
                for (ApprovalCreateValueModel value : formdata) {
                    formValues.put(value.field_name, value.value);
                }

                removeSerialNumber(formValues);

                getFormFragment().setupDefaultValues(formValues);
            }
        }
    }

    private Map<String, Object> removeSerialNumber(Map<String, Object> formValues) {
        // Runs only for a new request: it clears the invalid reason and drops the values of fields
        // of type serialnumber, so those fields are not prefilled from the passed data. It needs
        // from_rules set already, which loadFormFields does before this point.
        if (formType == 0) {
            createBean.setInvalid_reason(null);
            List<DBFormField> formFields = createBean.getRules().getFrom_rules();
            for (int i = 0; i < formFields.size(); i++) {
                if (formFields.get(i).getField_type().equals("serialnumber")) {
                    formValues.remove(formFields.get(i).getField_name());
                }
            }
        }
        return formValues;
    }

    private void initView() {
    }

    private void initTopBar() {
        FormManager.getInstance().getFormDataManager().getFormByFormId(formId, new DMListener<DBForm>() {
            @Override
            public void onFinish(DBForm data) {
                // title is also written into createBean on submit; it stays null until this lookup
                // returns.
                title = data.getTitle();
                if (title == null) title = "申请类型";
                setTitle(title);
            }
        });

        addRightItemText("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are collected and submitted only when verifyCurrentValue() returns false.
                if (!getFormFragment().verifyCurrentValue()) {
                    Map<String, Object> formValues = getFormFragment().fetchCurrentValues();
                    submitForApproval(formValues);
                }
            }
        });
    }

    private void loadFormFields() {
        // The lookup callback holds the activity weakly, so a pending lookup does not keep it
        // reachable; if the activity is gone, or no fields come back, nothing happens.
        final WeakReference<ApprovalCreateActivity> activityRef = new WeakReference<>(this);

        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> data) {
                ApprovalCreateActivity activity = activityRef.get();
                if (activity != null && data != null && data.size() > 0) {
                    // The loaded fields become the bean's rules before display, and
                    // removeSerialNumber and the verification screen later read them from
                    // createBean.
                    activity.createBean.getRules().setFrom_rules(data);
                    activity.showFormFields(activity.createBean.getRules().getFrom_rules());
                }
            }
        });
    }

    private void showFormFields(List<DBFormField> fields) {
        List<FormFieldModel> fieldModels = new ArrayList<>();
        for (DBFormField field : fields) {
            // A field with is_display 0 gets no model and is not shown.
            if (field.getIs_display().intValue() != 0) {
                fieldModels.add(FormUtils.fieldModelForFormDetail(field));
            }
        }
        
        // 这些表单不添加关联字段
        if (!(formId == 3 || formId == 5 || formId == 6 || formId == 7 || formId == 8 || formId == 26)) {
            // Every other form gets an extra field named relation, whose value is read back as a
            // Relation on submit.
            FormFieldModel fieldModel = new FormFieldModel();
            fieldModel.mTitle = "关联";
            fieldModel.mFieldType = "task_relation";
            fieldModel.mFieldName = "relation";
            fieldModel.extra = "true";
            fieldModels.add(fieldModel);
        }

        ((ApprovalCreateFragment) getFormFragment()).setFieldModels(fieldModels);

        // Attendance defaults go in first and saved form data second, both through
        // setupDefaultValues.
        fillAttendanceDefaults();

        fillFormData();
    }


    public void submitForApproval(Map<String, Object> formValues) {
        ArrayList<ApprovalCreateValueModel> modelList = new ArrayList<>();
        // Each map entry becomes one field name and value pair, in the map's iteration order.
        for (String item : formValues.keySet()) {
            Object item_value = formValues.get(item);
            ApprovalCreateValueModel valueModel = new ApprovalCreateValueModel();
            valueModel.field_name = item;
            valueModel.value = item_value;
            modelList.add(valueModel);
        }
        createBean.setFormdata(modelList);
        createBean.setUnion_id(unionId);
        createBean.setTitle(title);

        // The relation value is cast to Relation; it is null when no relation field is present, as
        // for the forms skipped in showFormFields.
        createBean.setContent_relation((Relation) formValues.get("relation"));

        Intent intent = new Intent(this, ShenPiVerifyActivity.class);
        intent.putExtra("create_result_bean", createBean);
        intent.putExtra("fromType", formType);
        intent.putExtra("isExpand", isExpand);
        // Uses request code 200; the reply is handled in onActivityResult.
        startActivityForResult(intent, 200);
    }

    public long getFormId() {
        return formId;
    }

    public long getCreateId() {
        // Returns 0 when there is no bean.
        return createBean != null ? createBean.getId() : 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a reply whose result code is 200 and that carries data; the bean comes back as
        // JSON stored under ShenPiVerifyActivity's class name.
        if (resultCode == 200 && data != null) {
            String dataString = data.getStringExtra(ShenPiVerifyActivity.class.getName());
            Gson gson = new Gson();
            ApprovalDetailOrCreateBean bean = gson.fromJson(dataString, ApprovalDetailOrCreateBean.class);

            // Only approve_info and cc_user are copied back, so a later submit from this screen
            // carries them while the rest of createBean stays as built here.
            createBean.setApprove_info(bean.getApprove_info());
            createBean.setCc_user(bean.getCc_user());
        }
    }

    @Override
    public void onApprovalCreateComplete() {
        // The draft is discarded before finishing, so the fragment does not keep a draft of a
        // request that was already created.
        getFormFragment().discardDraft();
        finish();
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Reloads the fields for this activity's own formId whatever id the event carries, which
        // rebuilds the field list and refills the defaults.
        loadFormFields();
    }
}
