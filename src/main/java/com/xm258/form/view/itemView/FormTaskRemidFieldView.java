/*
 * A task reminder field that keeps the plain text field's layout and behaviour unchanged.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormTaskRemidFieldView extends FormTxtFieldView {

    public FormTaskRemidFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }
}
