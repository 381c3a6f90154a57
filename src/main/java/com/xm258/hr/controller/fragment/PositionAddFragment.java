/*
 * Position-creation form that fills its fields from the definitions of form 14, loaded
 * asynchronously after the base view is created. The loaded definitions are kept so callers can
 * read them through getFormFields, which returns null until a non-empty load completes.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位参数添加界面
 *
 */

public class PositionAddFragment extends BaseHRFormTypeFragment {

    public List<DBFormField> getFormFields() {
        return formFields;
    }

    private List<DBFormField> formFields;

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load starts only after the base view exists, because its callback sets models on
        // that form.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadFormFields();
        return view;
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(14L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> formFields) {
                // A null or empty result leaves both formFields and the form's models unset.
                if (!ListUtils.isEmpty(formFields)) {
                    PositionAddFragment.this.formFields = formFields;
                    List<FormFieldModel> models = new ArrayList<>();
                    for (DBFormField f : PositionAddFragment.this.formFields) {
                        models.add(FormUtils.dbFormFieldToFormFieldModel(f));
                    }
                    setFieldModels(models);
                }
            }
        });
    }

}
