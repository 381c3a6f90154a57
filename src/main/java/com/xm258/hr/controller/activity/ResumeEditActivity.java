/*
 * Edits an existing resume through a form fragment. The resume id comes from the launching Intent,
 * and onFormCreated fetches that resume and preloads its values into the fragment. onFinish
 * supplies the field definitions, which become field models for the fragment and are kept in
 * formFields for the save path. On save, the collected values are split into standard values and
 * custom fields, the custom ones are nested under "custom_fields", and the map is turned into an
 * edit request whose success closes the screen.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.ResumeEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.model.request.ResumeEditRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumeEditActivity extends BaseHRFormTypeActivity {

    /**
     * Intent key that start writes the id under and readIntent reads it back from.
     */
    public static String EXTRA_RESUME_ID = "RESUME_ID";

    /**
     * Opens the editor for the resume with this id; the list screen's right swipe action calls it
     * with the row's id.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ResumeEditActivity.class);
        intent.putExtra(EXTRA_RESUME_ID, id);
        context.startActivity(intent);
    }

    //简历ID
    private long resumeId;
    //简历
    private Resume resume;
    //表单字段值集合
    private HashMap<String, Object> formValues;
    //表单字段集合
    private List<DBFormField> formFields;
    //编辑简历Fragment
    private ResumeEditFragment resumeFragment;

    @Override
    protected void readIntent() {
        // With no extra the id becomes -1, and that value is still used for the fetch and for the
        // edit request.
        resumeId = getIntent().getLongExtra(EXTRA_RESUME_ID, -1);
    }

    @Override
    protected void bindFormFragment() {
        // The cast holds because createFormFragment returns a ResumeEditFragment.
        resumeFragment = (ResumeEditFragment) getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ResumeEditFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("");
        addRightItemText("", saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 17L;
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        showLoading();
        HRDataManager.getInstance().getResume(resumeId, new HttpInterface<Resume>() {
            @Override
            public void onSuccess(Resume resume) {
                dismissLoading();
                ResumeEditActivity.this.resume = resume;
                // A null resume leaves the form as it was; otherwise old values are cleared before
                // the defaults are set, so nothing from an earlier load survives.
                if (ResumeEditActivity.this.resume != null) {
                    formValues = ResumeEditActivity.this.resume.toFormFieldModelMap();
                    resumeFragment.removeAllValues();
                    resumeFragment.setupDefaultValues(formValues);
                }
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onFinish(Object o) {
        // Unchecked cast: the object must be a list of DBFormField, or a ClassCastException is
        // thrown here.
        this.applyFormFields((List<DBFormField>) o);
    }

    public void applyFormFields(List<DBFormField> formFields) {
        // An empty list keeps the previous fields and models; otherwise each DBFormField becomes
        // one FormFieldModel, in the same order.
        if (!ListUtils.isEmpty(formFields)) {
            // Kept for the save listener, which passes these definitions to splitCustomFields to
            // separate custom fields from standard ones.
            this.formFields = formFields;
            List<FormFieldModel> formFieldModelList = new ArrayList<>();
            for (DBFormField dbFormField : this.formFields) {
                formFieldModelList.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
            }
            resumeFragment.setFieldModels(formFieldModelList);
        }
    }

    private void editResume2(HashMap<String, Object> values) {
        final ResumeEditRequest request = (ResumeEditRequest) CommonUtils.createObjectFromMap(values, ResumeEditRequest.class);
        // Set after mapping so the id always comes from the Intent, whatever the map held.
        request.id = resumeId;
        this.showLoading();
        HRDataManager.getInstance().editResume(request, new HttpInterface<Resume>() {
            @Override
            public void onSuccess(Resume resume) {
                dismissLoading();
                ToastUtils.show("简历修改成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null result sends nothing and leaves the screen open.
            HashMap<String, Object> formData = resumeFragment.collectFormValues();
            if (formData != null) {
                HashMap<String, Object> valueMap = new HashMap<>();
                List<CustomFields> cList = new ArrayList<>();
                SaleUtils.splitCustomFields(formData, formFields, cList, valueMap);
                HashMap<String, Object> cValues = new HashMap<>();
                // Custom fields become a key-to-value map; with duplicate keys the later entry
                // wins, e.g. entries a=1 then a=2 leave a=2.
                for (CustomFields cf : cList) {
                    cValues.put(cf.getKey(), cf.getValue());
                }
                valueMap.put("custom_fields", cValues);
                ResumeEditActivity.this.editResume2(valueMap);
            }
        }
    };
}
