/*
 * Edit-text field view that adds a copy icon to its right layout. The icon is hidden at first and
 * exposed as mRightIcon so other code can show it.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormEditTextFieldView;

public class FormCopyCustomerView extends FormEditTextFieldView {
    public ImageView mRightIcon;

    public FormCopyCustomerView(Activity context, FormFragment fragment) {
        super(context,fragment);

    }

    @Override
    protected void setupRightLayout(LinearLayout rightLayout) {
        super.setupRightLayout(rightLayout);
        // Centers the added icon vertically within the right layout.
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView ico = new ImageView(mContext);
        ico.setImageResource(R.mipmap.customer_copy);
        rightLayout.addView(ico);
        // GONE rather than INVISIBLE, so the icon takes no space until shown.
        ico.setVisibility(View.GONE);

        mRightIcon = ico;

    }
}
