/*
 * Adds a vertical list of "already exists" notices under an edit-text form field. setupEditView
 * builds the list container and attaches it to the form layout, so it must run before
 * setCheckViewText or removeCheckViews, which would otherwise hit a null container.
 * setCheckViewText appends one small text line for each string, and removeCheckViews clears the
 * lines and hides the container.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormEditTextFieldView;

import java.util.List;

public class FormTextCheckFieldView extends FormEditTextFieldView {
    public LinearLayout mLayoutCheck;

    public FormTextCheckFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    public void setupEditView(LinearLayout layout) {
        super.setupEditView(layout);

        // The local variable shadows the field and is stored into it only after its layout
        // parameters are set.
        LinearLayout mLayoutCheck = new LinearLayout(layout.getContext());
        mLayoutCheck.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.LEFT;
        ((LinearLayout.LayoutParams) layoutParams).topMargin = 5;
        mLayoutCheck.setLayoutParams(layoutParams);

        this.mLayoutCheck = mLayoutCheck;
        // The container is added to mFormLayout rather than to the layout passed in, so it sits
        // beside the views built by the superclass.
        mFormLayout.addView(this.mLayoutCheck);
    }

    public TextView getTextView()
    {
        // A new TextView is built on each call, with a single line, a text size of 10 and the form
        // content color.
        TextView txtView = new TextView(mContext);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParam.topMargin = 5;
        txtView.setLayoutParams(txtParam);
        txtView.setMaxLines(1);
        txtView.setTextSize(10);
        txtView.setTextColor(getResources().getColor(R.color.form_content_text));

        return txtView;
    }

    public void setCheckViewText(List<String> strs)
    {
        mLayoutCheck.setVisibility(View.VISIBLE);
        // Lines are appended without clearing the old ones, so callers should call
        // removeCheckViews first to avoid repeated notices.
        for (String str : strs)
        {
            TextView txtView = getTextView();
            mLayoutCheck.addView(txtView);
            // Each string is shown in quotes, followed by the Chinese words for "already exists".
            txtView.setText(String.format("\"%s\"  已存在", str));
        }
    }

    public void removeCheckViews()
    {
        mLayoutCheck.removeAllViews();
        mLayoutCheck.setVisibility(View.GONE);
    }
}
