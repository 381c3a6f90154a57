/*
 * Reuses the address field layout but hides its icon and no-address tip. Both are hidden after the
 * parent's bottom-layout setup runs, so the hiding overrides whatever the parent set.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

public class FormMapFieldView extends FormAddressFieldView {

    public FormMapFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }


    @Override
    public void setupBottomLayout(LinearLayout bootomLayout) {
        super.setupBottomLayout(bootomLayout);
        mIcon.setVisibility(View.GONE);
        mTvNoAddressTip.setVisibility(View.GONE);
    }
}
