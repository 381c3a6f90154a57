/*
 * A full-width, content-height LinearLayout that only sets its own layout params, built from the
 * same Activity and FormFragment pair as the field views.
 */
package com.xm258.form.view.itemView.itemHeaderFooterView;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

public class FormHeaderView extends LinearLayout {
    public FormHeaderView(Activity context, FormFragment formFragment) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
