/*
 * Row view for the exam participant field. setupBottomLayout adds one full-width, 48dp-tall
 * TextView to the holder layout, and FormExamUserRangeField attaches the click handler and the
 * summary text to that TextView.
 */
package com.xm258.exam.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormExamUserRangeView extends BaseFormFieldView {
	
	/**
	 * Stays null until setupBottomLayout runs, and the field's setup code dereferences it, so the
	 * layout must be built first.
	 */
	public TextView textView;

	public FormExamUserRangeView(Activity context, FormFragment formFragment) {
		super(context, formFragment);
	}
	
	/**
	 * View.setBackground needs API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setupBottomLayout(LinearLayout holderView) {
		super.setupBottomLayout(holderView);
		
        textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setHint("请选择考试人员");
        textView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        textView.setTextSize(14.0f);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        // The holder gets 15dp padding left and right and none top or bottom; the row height comes
        // from the TextView's 48dp.
        int holderSide = SizeUtils.dp2px(holderView.getContext(), 15.0f);
        int holderSide2 = SizeUtils.dp2px(holderView.getContext(), 10.0f);
        holderView.setPadding(holderSide, 0, holderSide, 0);
        holderView.setBackground(new ColorDrawable(Color.WHITE));
        holderView.addView(textView);
		
	}
}
