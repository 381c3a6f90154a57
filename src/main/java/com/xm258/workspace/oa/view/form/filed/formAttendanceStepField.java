/*
 * Text form field that hides the disclosure indicator after the base setup and then calls
 * setupTxtView with the same holder and model. Unlike the date variant, it leaves mEditable
 * untouched.
 */
package com.xm258.workspace.oa.view.form.filed;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class formAttendanceStepField extends FormTxtField {
    public formAttendanceStepField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView,model);
        holderView.setupDisclosureIndicatorHidden(true);
        setupTxtView(holderView,model);

    }
}
