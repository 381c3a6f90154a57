/*
 * Reuses FormTxtFieldView unchanged. The constructor only passes its two arguments to the parent.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

/**
 * 表单所属部门
 */

public class FormMyDepartmentFieldView extends FormTxtFieldView {
    public FormMyDepartmentFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }
}
