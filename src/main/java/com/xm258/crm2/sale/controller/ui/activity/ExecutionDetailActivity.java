/*
 * Read-only detail screen for one execution-work record. onCreate registers for form-field change
 * notifications, makes the fragment non-editable, reads the execution and form ids, and starts two
 * independent asynchronous loads: the execution's values and the form's field definitions. Fields
 * render only once both are present; whichever callback finishes second calls showFormFields. The
 * execution's form rule supplies fields that are no longer in the form, and these are listed under
 * a separator. When this form's fields change, they are fetched again and rendered, and the
 * registration made in onCreate is removed in onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.WorkExecutionDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecutionDetailActivity extends FormTypeActivity implements FormFieldIncrementListener {

    /** 执行工作ID */
    public static String EXTRA_EXECUTIVE_ID = "EXECUTIVE_ID";
    /** 表单ID */
    public static String EXTRA_FORM_ID = "FORM_ID";

    /**
     * -1 when the intent lacks the extra.
     */
    protected long executionId;
    protected long formId = -1;
    /**
     * Null until loadExecutionDetail returns; formFieldsListener checks it to decide whether it
     * can render yet.
     */
    protected DBExecution execution;
    protected WorkExecutionDetailFragment detailFragment;
    /**
     * Starts empty, so if the execution arrives first, showFormFields receives an empty list and
     * renders nothing until the fields callback runs.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    protected Map<String, Object> formValues = new HashMap<>();

    /**
     * 启动执行工作详情
     */
    public static void start(Context context, long executionId, long formId) {
        Intent intent = new Intent(context , ExecutionDetailActivity.class);
        intent.putExtra(EXTRA_EXECUTIVE_ID, executionId);
        intent.putExtra(EXTRA_FORM_ID, formId);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new WorkExecutionDetailFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDataListener in onCreate.
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDataListener();
        // setupFormFragment runs before the loads so detailFragment is set when their callbacks
        // use it; readIntentExtras also precedes the loads because both use the ids.
        setupFormFragment();
        readIntentExtras();
        setupTitle();
        loadExecution();
        loadExecutionFields();
    }

    private void registerDataListener() {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    private void setupFormFragment() {
        detailFragment = (WorkExecutionDetailFragment) getFormFragment();
        // Detail screen: the fragment shows its fields without editing.
        detailFragment.mEditable = false;
        detailFragment.setPermissionType(getFormType());
    }

    /**
     * 子类覆盖以设置fragment权限类型
     */
    protected int getFormType() {
        return 1;
    }


    /**
     * 配置标题
     */
    protected void setupTitle() {
        setTitle("执行工作详情");
    }

    protected void readIntentExtras(){
        executionId = getIntent().getLongExtra(EXTRA_EXECUTIVE_ID, -1);
        formId = getIntent().getLongExtra(EXTRA_FORM_ID, -1);
    }

    private void loadExecution() {
        loadExecutionDetail();
    }

    /**
     * 加载执行工作详情
     */
    protected void loadExecutionDetail() {
        ExecutionDataManager.getInstance().loadExecution(executionId, new DMListener<DBExecution>() {
            @Override
            public void onFinish(DBExecution execution) {
                // Stored even when null, which keeps the fields callback from rendering.
                ExecutionDetailActivity.this.execution = execution;
                if (ExecutionDetailActivity.this.execution != null) {
                    // 填充表单数值
                    formValues = ExecutionDetailActivity.this.execution.toFormFieldModelMap();
                    // The fragment's values are reset and then replaced with this execution's map
                    // before the fields render.
                    detailFragment.removeAllValues();
                    detailFragment.setupDefaultValues(formValues);
                    // 显示资料和规则字段
                    showFormFields(formFields, ExecutionDetailActivity.this.execution.getForm_rule());
                }
            }
        });
    }

    /**
     * 加载执行工作字段
     */
    private void loadExecutionFields() {
        FormManager.getInstance().getFormDataManager().getExecutionFieldByFormId(formId, formFieldsListener);
    }

    private DMListener<List<DBFormField>> formFieldsListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> dbFormFields) {
            onFieldsLoaded(dbFormFields);
        }

        public void onFieldsLoaded(List<DBFormField> dbFormFields) {
            // An empty list leaves formFields and the displayed fields unchanged.
            if (!ListUtils.isEmpty(dbFormFields)) {
                formFields = dbFormFields;
                // Renders only if the execution has already arrived; otherwise the execution
                // callback renders later with these fields.
                if (execution != null) {
                    showFormFields(formFields, execution.getForm_rule());
                }
            }
        }
    };

    /**
     * 默认不隐藏任何字段
     * 若子类需要隐藏某些字段，重写此方法。
     */
    protected boolean shouldHideField(FormFieldModel model) {
        return false;
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Reacts only to changes in this screen's form, reloading through getFieldByFormId; the
        // result passes through the same listener and is rendered when the execution is present.
        if (this.formId == formId) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(this.formId, false, formFieldsListener);
        }
    }

    /**
     * 显示字段，包含已删除字段
     */
    protected void showFormFields(List<DBFormField> dbFields, List<DBFormField> dbRuleFields) {
        // Nothing is shown unless the field list is non-empty; history fields need rule fields.
        if (!ListUtils.isEmpty(dbFields)) {
            List<FormFieldModel> fieldModels = new ArrayList<>();
            for (DBFormField formField : dbFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(formField);

                // Fields named is_important, form_name and icon_id, and any the subclass hides,
                // are left out. Example: dbFields [form_name, content, icon_id] yield one model,
                // for content.
                if (!model.mFieldName.equals("is_important") && !model.mFieldName.equals("form_name")
                        && !model.mFieldName.equals("icon_id") && !shouldHideField(model)) {
                    fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(formField));
                }
            }

            // 插入已删除字段
            List<DBFormField> historyFields = ListUtils.isEmpty(dbRuleFields) ? null
                    : FormUtils.getHistoryFormFields(dbFields, dbRuleFields);
            // The separator is added only when there are history fields. Example: 4 kept models
            // plus 2 history fields give 7 models: the 4, the separator, then the 2.
            if (!ListUtils.isEmpty(historyFields)) {
                // 已删除字段标题
                FormFieldModel deleteLineModel = new FormFieldModel();
                // The separator row has field type separator and field name delete_line, which
                // sets it apart from real form fields.
                deleteLineModel.mTitleAlign = 2;
                deleteLineModel.mTitle = "已被删除字段";
                deleteLineModel.mFieldType = "separator";
                deleteLineModel.mFieldName = "delete_line";
                fieldModels.add(deleteLineModel);

                for (DBFormField dbFormField : historyFields) {
                    fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
                }
            }

            // 设置字段展示
            detailFragment.setFieldModels(fieldModels);
        }
    }
}
