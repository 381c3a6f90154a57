/*
 * Text field that also stores a FormRemind object through a getter and setter. The stored object
 * does not change what the text shows.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormRemind;

/**
 * 表单提醒
 */

public class FormRemindFieldView extends FormTxtFieldView {

    private FormRemind remind;

    public FormRemind getRemind() {
        return remind;
    }

    public void setRemind(FormRemind remind) {
        this.remind = remind;
    }

    public FormRemindFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }
}
