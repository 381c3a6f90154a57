/*
 * Header view for the product detail form that inflates the item_product_head layout and adds it
 * as its only extra child.
 */
package com.xm258.product.form.itemview;

import android.app.Activity;
import android.view.LayoutInflater;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;

public class ProductHeadForm extends FormHeaderView {

    public ProductHeadForm(Activity context, FormFragment formFragment) {
        super(context, formFragment);
        // Inflated without a parent, then attached through addView.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.item_product_head, null));
    }
}
