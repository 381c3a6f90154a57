/*
 * Shows a single-line text input below the field title. setupBottomLayout sets a minimum height
 * and padding on the bottom area, then inflates the text layout and keeps references to its parts.
 * setTextWatcher keeps at most one registered watcher by removing the previous one first.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.customView.FormEditText;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

/**
 * FormEditTextFieldView 表单中编辑框
 */
public class FormEditTextFieldView extends BaseFormFieldView {
    public LinearLayout mFormLayout;
    public RelativeLayout mLayout_1;
    public ImageView mIvIcon;
    public FormEditText mEditText;
    private TextWatcher mTextWatcher;

    public FormEditTextFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
        this.mEditable = false;
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomLayout) {
        super.setupBottomLayout(mBottomLayout);
        mBottomLayout.setMinimumHeight(SizeUtils.dp2px(mContext, 25));
        int bottom = SizeUtils.dp2px(mContext, 10);
        // marginWidth() from the base class is taken as dp and used for the left and right
        // padding.
        int marginWidth = SizeUtils.dp2px(mContext, marginWidth());
        mBottomLayout.setPadding(marginWidth, 0, marginWidth, bottom);
        setupEditView(mBottomLayout);
    }

    public void setupEditView(LinearLayout mBottomLayout) {
        View inflate = mContext.getLayoutInflater().inflate(R.layout.view_form_text, mBottomLayout, true);
        mFormLayout = (LinearLayout) inflate.findViewById(R.id.lly_form_layout);
        mLayout_1 = (RelativeLayout) inflate.findViewById(R.id.layout_1);
        mIvIcon = (ImageView) inflate.findViewById(R.id.iv_icon);
        mEditText = (FormEditText) inflate.findViewById(R.id.et_content);
        mEditText.setTextSize(14);
        mEditText.setTextColor(getResources().getColor(R.color.form_content_text));
        mEditText.setHintTextColor(getResources().getColor(R.color.form_content_hint));
        mEditText.setEnabled(true);
        mEditText.setSingleLine(true);
        // Horizontal scrolling keeps long input on one line instead of wrapping.
        mEditText.setHorizontallyScrolling(true);
    }

    public void setTextWatcher(TextWatcher listener) {
        // Removing first ensures that an earlier listener stops firing when a new one is set.
        removeTextWatcher();
        mEditText.addTextChangedListener(listener);
        mTextWatcher = listener;
    }

    public void removeTextWatcher() {
        if (mTextWatcher != null) {
            mEditText.removeTextChangedListener(mTextWatcher);
        }
    }
}
