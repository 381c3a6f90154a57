/*
 * Date field that adds only a pass-through constructor, so it behaves the same as
 * FormDateFieldView.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormFutureDateFieldView extends FormDateFieldView {
    public FormFutureDateFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }
}
