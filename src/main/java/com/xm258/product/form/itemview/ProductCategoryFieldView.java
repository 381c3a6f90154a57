/*
 * Row view for ProductCategoryField; it adds nothing to FormTxtFieldView, so the category text
 * goes into that view's mText.
 */
package com.xm258.product.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

public class ProductCategoryFieldView extends FormTxtFieldView {
    public ProductCategoryFieldView(Activity activity, FormFragment containerFragment) {
        super(activity, containerFragment);
    }
}
