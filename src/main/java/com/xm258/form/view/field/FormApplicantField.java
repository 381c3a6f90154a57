/*
 * An applicant field built on the simple member picker. It defaults to the current user's id, and
 * its click handler is empty and skips super, so tapping does nothing.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;

public class FormApplicantField extends FormSimpleMemberSelectField {

    public FormApplicantField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Object defaultValue() {
        // Concatenating with the empty string gives the id as a String, so id 42 becomes "42".
        return "" + UserManager.getInstance().getUserId();
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface completeInterface) {

    }
}
