/*
 * Shows and edits the position template chosen for a form field. setupTxtView reads the template
 * id from the form, stores it on the view, and resolves its name through setText against
 * templateList. It fetches that list with HRDataManager.templateIncrement only while the cached
 * list is empty. A click opens PositionSelectTemplateActivity with the current id, or 0 when there
 * is none. The returned template then updates the text, the stored id and the form value.
 */
package com.xm258.hr.form.field;

import android.app.Activity;
import android.content.Intent;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.activity.PositionSelectTemplateActivity;
import com.xm258.hr.form.view.FormPositionTemplateFieldView;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.PositionTemplate;

import java.util.ArrayList;
import java.util.List;

public class FormPositionTemplateField extends FormTxtField {
    /**
     * Per-instance cache of templates; once it is filled, later bindings resolve names without
     * another request.
     */
    private List<PositionTemplate> templateList = new ArrayList<>();

    public FormPositionTemplateField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    protected void setupTxtView(BaseFormFieldView baseFormFieldView, FormFieldModel tableModel) {
        super.setupTxtView(baseFormFieldView, tableModel);

        FormFragment formFragment = baseFormFieldView.fetchFormFragment();
        final FormPositionTemplateFieldView view = (FormPositionTemplateFieldView) baseFormFieldView;
        final Long value = FormUtils.typeObjectToLong(formFragment.valueForIdentifier(tableModel.mFieldName));
        view.setTemplateId(value);
        if (value != null) {
            // Bindings that arrive while a request is in flight also see an empty list and start
            // their own request; because each success clears the list before adding, the cache
            // ends up holding a single copy.
            if (ListUtils.isEmpty(templateList)) {
                HRDataManager.getInstance().templateIncrement(new HttpInterface<List<PositionTemplate>>() {
                    @Override
                    public void onSuccess(List<PositionTemplate> object) {
                        templateList.clear();
                        templateList.addAll(object);
                        setText(value, view);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // On failure the cache stays empty and the text keeps what the superclass
                        // set, so the next binding with a value tries again.
                        ToastUtils.show(errorMsg);
                    }
                });
            } else {
               setText(value, view);
            }

        }

    }

    /**
     * Scans every template; an id missing from the list leaves the text untouched, and if several
     * entries match, the last one's name stays shown.
     */
    private void setText(long value, FormPositionTemplateFieldView view) {
        for (int i =0; i<templateList.size(); i++){
            PositionTemplate template = templateList.get(i);
            if (template.getId() == value) {
                view.mText.setText(template.getName());
            }
        }
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView baseFormFieldView, final FormBaseField.FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(baseFormFieldView, completeInterface);
        final FormPositionTemplateFieldView view = (FormPositionTemplateFieldView) baseFormFieldView;
        Activity context = mFormFragment.mContent;
        if (context instanceof FormResultCallActivity) {
            // Sends 0 as the current id when no template is stored on the view yet.
            PositionSelectTemplateActivity.start(context, 10001, view.getTemplateId() != null ? view.getTemplateId() : 0L);
            ((FormResultCallActivity) context).addResultForCode(10001, PositionSelectTemplateActivity.resultCode, new ActivityResultListener() {
                @Override
                public void activityResult(Intent result) {
                    PositionTemplate template = (PositionTemplate) result.getSerializableExtra(PositionSelectTemplateActivity.templateExtraKey);
                    view.mText.setText(template.getName());
                    view.setTemplateId(template.getId());
                    // The form receives the template's id as the field value, not the template
                    // object.
                    completeInterface.formOnClickComplete(template.getId());
                }
            });
        }
    }

    /**
     * Names the view class for this field; setupTxtView and the click handler both cast to it.
     */
    public static Class fieldViewClass() {
        return FormPositionTemplateFieldView.class;
    }
}
