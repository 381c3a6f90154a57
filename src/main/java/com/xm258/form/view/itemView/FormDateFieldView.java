/*
 * Text-field view that only adds public date settings, the bounds as strings and a nullable boxed
 * date value, set and read from outside.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormDateFieldView extends FormTxtFieldView {

    public String mDateType;
    public String mMinValue;
    public String mMaxValue;
    public Long mDateValue;


    public FormDateFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }



}
