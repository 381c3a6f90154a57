/*
 * Adds nothing to the plain text field; it only passes the activity and fragment on to
 * FormTxtFieldView.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormMemberDepartmentFieldView extends FormTxtFieldView {


    public FormMemberDepartmentFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }


}
