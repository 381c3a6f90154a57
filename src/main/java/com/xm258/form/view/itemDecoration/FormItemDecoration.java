/*
 * A divider decoration for form lists. It starts each divider at the RecyclerView's left edge plus
 * the form row margin, which is converted from dp to pixels.
 */
package com.xm258.form.view.itemDecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.xm258.application.ShaoziApplication;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.view.DividerItemDecoration;

public class FormItemDecoration extends DividerItemDecoration {
    public FormItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected int getItemVerticalLeftMargin(RecyclerView parent) {
        int child = parent.getLeft();
        // If the list's left is 0, the margin is 15dp and the density is 2, the divider starts at
        // 30px.
        int left = child + SizeUtils.dp2px(ShaoziApplication.getInstance(), BaseFormFieldView.marginWidth());

        return left;
    }

}
