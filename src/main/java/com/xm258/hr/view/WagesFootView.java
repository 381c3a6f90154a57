/*
 * Adds the wage detail footer layout as the content of a form footer view.
 */
package com.xm258.hr.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;

public class WagesFootView extends FormFooterView{
    public WagesFootView(Activity mActivity,FormFragment formFragment){
        super(mActivity,formFragment);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflating against this container without attaching supplies layout params, and addView
        // then attaches the view once.
        View view = inflater.inflate(R.layout.view_hr_wages_detail_foot, this, false);
        addView(view);
    }
}
