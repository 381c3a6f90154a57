/*
 * Date form field shown read-only: after the base setup it turns off editing on the holder view
 * and hides its disclosure indicator. Both run after super, so they take precedence over whatever
 * the base setup set.
 */
package com.xm258.workspace.oa.view.form.filed;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormDateField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class formAttendanceDataField extends FormDateField {
    public formAttendanceDataField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);
        holderView.mEditable = false;
        holderView.setupDisclosureIndicatorHidden(true);
    }
}
