/*
 * Text field that also carries public state for a single choice: the list of options and the id of
 * the chosen one. Nothing in this class reads or writes either field.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormRadioFieldModel;

import java.util.List;

public class FormRadioFieldView extends FormTxtFieldView {

    public List<FormRadioFieldModel> radioItems;

    public String itemId;

    public FormRadioFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }
}
