/*
 * Text-field view that adds no behaviour; it only passes activity and fragment to
 * FormTxtFieldView.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormCityFieldView extends FormTxtFieldView {

    public FormCityFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }


}
