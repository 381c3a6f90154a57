/*
 * Plain text field with no behaviour beyond FormTxtFieldView. The constructor forwards both
 * arguments.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormProvinceFieldView extends FormTxtFieldView {
    public FormProvinceFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }
}
