/*
 * Date field that adds nothing to FormDateFieldView. The constructor just forwards its arguments.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

/**
 * 当前日期之前的日期表单
 */

public class FormPastDateFieldView extends FormDateFieldView {

    public FormPastDateFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }
}
