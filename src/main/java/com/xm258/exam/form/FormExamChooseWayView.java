/*
 * Lays out the choose-way row as a white, horizontally padded strip holding a vertical column of
 * three 48dp lines: the tappable way label, the line that opens the question chooser, and the
 * random-count box. The last two start hidden, and FormExamChooseWayField shows one of them
 * according to the chosen type. The public fields are how that class reaches them.
 */
package com.xm258.exam.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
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

public class FormExamChooseWayView extends BaseFormFieldView {

    /**
     * All three fields are set only in setupBottomLayout, so they are null until it has run.
     */
    public TextView textView;
    public TextView questionsTextView;
    public EditText editText;

    public FormExamChooseWayView(final Activity    activity, final FormFragment formFragment) {
        super(activity, formFragment);
    }

    @SuppressLint("NewApi")
    @Override
    public void setupBottomLayout(final LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);

        // The orientation is vertical, so the three lines stack under each other inside the strip.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The column's height wraps its content, so it follows whichever children are visible.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.textView = new TextView(mContext);
        this.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setHint("请选择选题方式");
        this.textView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.textView.setTextSize(14.0f);
        this.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        // The question line shows the picked count on one line, cut with an ellipsis if it runs
        // long, and shows its hint until any questions are picked.
        this.questionsTextView = new TextView(mContext);
        this.questionsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.questionsTextView.setGravity(Gravity.CENTER_VERTICAL);
        this.questionsTextView.setHint("去选题");
        this.questionsTextView.setSingleLine(true);
        this.questionsTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.questionsTextView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.questionsTextView.setTextSize(14.0f);
        this.questionsTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        editText = new EditText(mContext);
        this.editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, 48.0f)));
        this.editText.setGravity(Gravity.CENTER_VERTICAL);
        this.editText.setBackground(new ColorDrawable(Color.WHITE));
        this.editText.setHint("请输入随机选题数");
        // Opens the phone keypad with a Done action. The field still parses the text and stores 0
        // for anything that is not an integer.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.editText.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        this.editText.setTextSize(14.0f);
        this.editText.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        linearLayout.addView(this.textView);
        linearLayout.addView(questionsTextView);
        linearLayout.addView(editText);


        // Both start hidden, so a new row shows only the way label; a type 1 or 2 choice reveals
        // one of them.
        this.questionsTextView.setVisibility(View.GONE);
        this.editText.setVisibility(View.GONE);

        int defPadR = SizeUtils.dp2px(mBottomLayout.getContext(), 15.0f);
        int defPadV = SizeUtils.dp2px(mBottomLayout.getContext(), 10.0f);
        // Pads 15dp on the left and right, and nothing above or below.
        mBottomLayout.setPadding(defPadR, 0, defPadR, 0);
        mBottomLayout.setBackground(new ColorDrawable(Color.WHITE));

        mBottomLayout.addView(linearLayout);
    }

}
