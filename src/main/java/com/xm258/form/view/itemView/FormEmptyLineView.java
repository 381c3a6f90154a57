/*
 * Field with no input: loadNeedEmptyContent opts into the empty-content layout, which gets a 12sp
 * title and a 10sp subtitle. Each text setter hides its view for null or empty text. Subclasses
 * change the background and vertical padding through the two protected hooks that
 * setupEmptyContentLayout reads.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormEmptyLineView extends BaseFormFieldView {
    private TextView mTextView;
    private TextView mSubTextView;
    private LinearLayout mBackLayout;
    public FormEmptyLineView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    protected boolean loadNeedEmptyContent() {
        return true;
    }

    @Override
    public void setupEmptyContentLayout(LinearLayout mBackLayout) {
        mTextView = new TextView(mBackLayout.getContext());
        mTextView.setTextColor(getResources().getColor(R.color.form_title));
        mTextView.setTextSize(12);
        mBackLayout.addView(mTextView);

        mSubTextView = new TextView(mBackLayout.getContext());
        mSubTextView.setTextColor(getResources().getColor(R.color.form_title));
        mSubTextView.setTextSize(10);
        mBackLayout.addView(mSubTextView);

        // The hooks are read here, so a subclass override of either one changes this layout.
        mBackLayout.setBackgroundColor(getBackgroundColor());
        int paddingWidth = SizeUtils.dp2px(mBackLayout.getContext(), 15);
        // The hook value is taken as dp: 8dp here, 15dp horizontally.
        int paddingHeight = SizeUtils.dp2px(mBackLayout.getContext(), getVerticalMargin());
        mBackLayout.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
        this.mBackLayout = mBackLayout;
    }

    protected int getBackgroundColor() {
        return getResources().getColor(R.color.Transparent);
    }

    protected int getVerticalMargin() {
        return 8;
    }

    /**
     * 设置title的对齐方式
     * @param gravity Gravity.START
     */
    public void setupTitleTextGravity(int gravity){
        mTextView.setGravity(gravity);
    }

    public void setTextViewString(String string) {
        // Null or empty text hides the title, so it takes no space.
        if (TextUtils.isEmpty(string)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(string);
        }
    }

    public void setupSubTitleTextGravity(int gravity){
        mSubTextView.setGravity(gravity);
    }

    public void setSubTextViewString(String string) {
        // Works like the title setter, for the subtitle.
        if (TextUtils.isEmpty(string)) {
            mSubTextView.setVisibility(View.GONE);
        } else {
            mSubTextView.setVisibility(View.VISIBLE);
            mSubTextView.setText(string);
        }
    }
}
