/*
 * Lays out the time-limit row as a white, horizontally padded strip with a vertical column of two
 * 48dp lines: the tappable label that opens the limit picker, and a minutes box. The box starts
 * hidden, and FormExamTimeDelayField shows it when a limit is chosen or a limit value is restored.
 */
package com.xm258.exam.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormExamTimeDelayView
        extends BaseFormFieldView {

    /**
     * Both fields are set only in setupBottomLayout and are read by the field code after it casts
     * the holder.
     */
    public TextView textView;
    public EditText editText;

    public FormExamTimeDelayView(final Activity    activity, final FormFragment formFragment) {
        super(activity, formFragment);
    }

    @SuppressLint("NewApi")
    @Override
    public void setupBottomLayout(final LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The height wraps its content, so it grows when the input is shown.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.textView = new TextView(mContext);
        this.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setHint("请选择是否限制开考时间");
        this.textView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.textView.setTextSize(14.0f);
        this.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));

        editText = new EditText(mContext);
        this.editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.editText.setGravity(Gravity.CENTER_VERTICAL);
        this.editText.setHint("开考多少分钟后禁止考试");
        // Opens the phone keypad with a Done action; the field turns text that is not an integer
        // into 0.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        this.editText.setBackground(new ColorDrawable(Color.WHITE));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.editText.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.editText.setTextSize(14.0f);
        this.editText.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        // The label sits above the minutes box.
        linearLayout.addView(this.textView);
        linearLayout.addView(editText);

        // Hidden by default, so a row without a limit shows only the label.
        this.editText.setVisibility(View.GONE);

        int defPadR = SizeUtils.dp2px(mBottomLayout.getContext(), 15.0f);
        int defPadV = SizeUtils.dp2px(mBottomLayout.getContext(), 10.0f);
        // Pads 15dp on the left and right, and nothing above or below.
        mBottomLayout.setPadding(defPadR, 0, defPadR, 0);
        mBottomLayout.setBackground(new ColorDrawable(Color.WHITE));

        mBottomLayout.addView(linearLayout);
    }
}
