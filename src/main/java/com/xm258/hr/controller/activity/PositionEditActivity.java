/*
 * Edits an existing position in a PositionEditFragment. Field definitions from onFinish and the
 * record from the HTTP fetch in onFormCreated fill the fragment independently: the first become
 * field models and the second become default values. setFormFields also adds two system entries to
 * the stored definition list, so they are part of the list splitCustomFields receives at save
 * time. Saving collects the fragment values and separates custom fields into a nested
 * custom_fields map. It then converts the map to a PositionEditRequest carrying positionId and
 * closes the screen on success.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.PositionEditRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionEditActivity extends BaseHRFormTypeActivity {
    /**
     * Extra key written by start and read in readIntent, which defaults to -1.
     */
    public static String EXTRA_POSITION_ID = "POSITION_ID";

    /**
     * 自定义组件部分
     **/

    //当前详情数据
    private DBPosition position;

    //主fragment
    private PositionEditFragment editFragment;

    /**
     * Null until onFinish delivers a non-empty list; after that it also holds the two system
     * entries added in addSystemFields. The save step depends on it having been set.
     */
    private List<DBFormField> formFields;
    private HashMap<String, Object> formValues;

    private long positionId;

    @Override
    public void onFinish(Object o) {
        setFormFields((List) o);
    }

    public static void start(Context context, long positionId) {
        Intent intent = new Intent(context, PositionEditActivity.class);
        intent.putExtra(EXTRA_POSITION_ID, positionId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        positionId = getIntent().getLongExtra(EXTRA_POSITION_ID, -1);
    }

    @Override
    protected void bindFormFragment() {
        editFragment = (PositionEditFragment) getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new PositionEditFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("");
        // The right bar item is the only way to trigger saving.
        addRightItemText("", saveClickListener);
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        //从接口获取数据
        HRDataManager.getInstance().getPositionFromHttp(positionId, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handlePosition((DBPosition) data);
            }

            // Unlike the detail screen, values are applied whether or not the field definitions
            // have arrived. Clearing first drops values from any earlier fetch.
            void handlePosition(DBPosition dbPosition) {
                position = dbPosition;
                if (position != null) {
                    //设置默认数据
                    formValues = position.toFormFieldModelMap();
                    editFragment.removeAllValues();
                    editFragment.setupDefaultValues(formValues);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected long getFormId() {
        return 14L;
    }

    /**
     * Null or empty lists are ignored; otherwise the delivered list becomes formFields and the
     * fragment receives fresh models.
     */
    public void setFormFields(List<DBFormField> formFields) {
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> fieldsModel = new ArrayList<>();

            for (DBFormField field : formFields) {
                fieldsModel.add(FormUtils.dbFormFieldToFormFieldModel(field));
            }

            // Receives the same list object stored in formFields, so the system entries added
            // there are part of what the save step reads.
            addSystemFields(formFields, fieldsModel);

            editFragment.setFieldModels(fieldsModel);
        }
    }

    /**
     * Adds definitions for template_id and interview_process, both marked is_system 1, to the
     * definition list itself. It then appends separator, template, separator and process models in
     * the same layout as the detail screen.
     */
    protected void addSystemFields(List<DBFormField> formFields, List<FormFieldModel> fieldsModel) {
        //模板id
        DBFormField templateIdField = new DBFormField();
        templateIdField.setField_name("template_id");
        templateIdField.setIs_system(1);
        //面试流程
        DBFormField interviewField = new DBFormField();
        interviewField.setField_name("interview_process");
        interviewField.setIs_system(1);

        formFields.add(templateIdField);
        formFields.add(interviewField);

        fieldsModel.add(new FormFieldModel("", "separator_1", "separator"));
        //模板id
        fieldsModel.add(new FormFieldModel("", "template_id", "position_template"));
        fieldsModel.add(new FormFieldModel("", "separator_2", "separator"));
        //面试流程
        fieldsModel.add(new FormFieldModel("", "interview_process", "position_process"));

    }

    protected View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent when collectFormValues returns null.
            HashMap<String, Object> result = editFragment.collectFormValues();
            if (result != null) {
                HashMap<String, Object> realValues = new HashMap<>();
                List<CustomFields> customFields = new ArrayList<>();
                // splitCustomFields fills customFields and realValues from the collected values,
                // using the stored definitions.
                CommonUtils.splitCustomFields(result, formFields, customFields, realValues);

                HashMap<String, Object> extraMapping = new HashMap<>();

                // Flattens the custom fields into one key-to-value map; if a key repeats, the last
                // value wins.
                for (CustomFields cf : customFields) {
                    extraMapping.put(cf.getKey(), cf.getValue());
                }

                realValues.put("custom_fields", extraMapping);

                submitEdit(realValues);
            }
        }
    };

    private void submitEdit(HashMap<String, Object> realValues) {
        // The id is set after the map is converted, so positionId wins over any id key in the
        // values.
        PositionEditRequest request = (PositionEditRequest) CommonUtils.createObjectFromMap(realValues, PositionEditRequest.class);
        request.setId(positionId);
        // Loading is shown before the request and dismissed in both callbacks, before the toast.
        showLoading();
        HRDataManager.getInstance().editPosition(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object data) {
                PositionEditActivity.this.dismissLoading();
                ToastUtils.show("\u804c\u4f4d\u7f16\u8f91\u6210\u529f");
                finish();
            }

            @Override
            public void onFail(String msg) {
                PositionEditActivity.this.dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

}
