/*
 * Lays out the question-bank row as a single white, horizontally padded strip holding one tappable
 * text line, which FormExamBankField labels and listens on.
 */
package com.xm258.exam.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormExamBankView extends BaseFormFieldView {

    /**
     * Set only in setupBottomLayout. The field code reads it after casting the holder, so it is
     * null until that method has run.
     */
    public TextView textView;

    public FormExamBankView(final Activity    activity, final FormFragment formFragment) {
        super(activity, formFragment);
    }

    @SuppressLint("NewApi")
    @Override
    public void setupBottomLayout(final LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);

        this.textView = new TextView(mContext);
        // The row fills the width at a fixed 48dp height.
        this.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setHint("请选择题库");
        this.textView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.textView.setTextSize(14.0f);
        // A long bank name stays on one line and is cut with an ellipsis at the end, so the row
        // does not grow.
        this.textView.setSingleLine(true);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));

        int defPadR = SizeUtils.dp2px(mBottomLayout.getContext(), 15.0f);
        int defPadV = SizeUtils.dp2px(mBottomLayout.getContext(), 10.0f);
        // Pads 15dp on the left and right, and nothing above or below.
        mBottomLayout.setPadding(defPadR, 0, defPadR, 0);
        mBottomLayout.setBackground(new ColorDrawable(Color.WHITE));

        mBottomLayout.addView(this.textView);
    }
}
