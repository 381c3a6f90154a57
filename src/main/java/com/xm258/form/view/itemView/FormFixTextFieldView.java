/*
 * Variant of the empty-line field that shows one 14sp text on white with 10dp vertical padding. It
 * keeps its own mTextView and mBackLayout, which setupEmptyContentLayout, setupTitleTextGravity
 * and setTextViewString use instead of the parent's. No subtitle view is built here.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.foundation.utils.SizeUtils;

public class FormFixTextFieldView extends FormEmptyLineView{

    /**
     * Separate from the parent's private field of the same name; only this class's overrides touch
     * it.
     */
    private TextView mTextView;
    private LinearLayout mBackLayout;
    public FormFixTextFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getVerticalMargin() {
        return 10;
    }

    @Override
    protected boolean loadNeedEmptyContent() {
        return true;
    }

    @Override
    public void setupEmptyContentLayout(LinearLayout mBackLayout) {
        mTextView = new TextView(mBackLayout.getContext());
        mTextView.setTextColor(getResources().getColor(R.color.form_content_text));
        mTextView.setTextSize(14);
        mBackLayout.addView(mTextView);

        // getBackgroundColor and getVerticalMargin resolve to this class's white and 10.
        mBackLayout.setBackgroundColor(getBackgroundColor());
        int paddingWidth = SizeUtils.dp2px(mBackLayout.getContext(), 15);
        int paddingHeight = SizeUtils.dp2px(mBackLayout.getContext(), getVerticalMargin());
        mBackLayout.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
        this.mBackLayout = mBackLayout;
    }

    /**
     * 设置title的对齐方式
     * @param gravity Gravity.START
     */
    @Override
    public void setupTitleTextGravity(int gravity){
        mTextView.setGravity(gravity);
    }

    @Override
    public void setTextViewString(String string) {
        // Null or empty text hides the view.
        if (TextUtils.isEmpty(string)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(string);
        }
    }
}
