/*
 * Form header that inflates the profile top layout and adds it as its own child; inflating without
 * a parent drops the layout root's own layout attributes, so default ones apply.
 */
package com.xm258.user.controller.form;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;

public class ProfileHeadForm extends FormHeaderView {
    public ProfileHeadForm(Activity activity, FormFragment formFragment) {
        super(activity, formFragment);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.include_profile_top, null);
        addView(view);
    }
}
