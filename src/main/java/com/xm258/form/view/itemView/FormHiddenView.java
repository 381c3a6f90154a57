/*
 * Opts into the empty-content layout and then hides it with GONE and zero padding, so the field
 * takes up no space in the form.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormHiddenView extends BaseFormFieldView {
    public FormHiddenView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    protected boolean loadNeedEmptyContent() {
        return true;
    }

    @Override
    public void setupEmptyContentLayout(LinearLayout mBackLayout) {
        mBackLayout.setVisibility(View.GONE);
        mBackLayout.setPadding(0,0,0,0);
    }
}
