/*
 * A text field whose bottom area is a padded row holding one single-line TextView, exposed as the
 * public mText for subclasses and callers to fill. mText is null until setupBottomLayout has run.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormTxtFieldView extends BaseFormFieldView {

    public TextView mText;
    public FormTxtFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
        // The bottom row keeps a 25dp minimum height even when the text is empty.
        bottomLayout.setMinimumHeight(SizeUtils.dp2px(mContext, 25));
        int bottomPadding = SizeUtils.dp2px(mContext, 10);
        // marginWidth is given in dp and converted to pixels here, so the text lines up with the
        // base class's side margins.
        int leftAndRightPaddingSize = SizeUtils.dp2px(mContext,marginWidth());
        // Equal left and right padding, none on top, and 10dp below to separate the field from the
        // next one.
        bottomLayout.setPadding(leftAndRightPaddingSize, 0, leftAndRightPaddingSize, bottomPadding);
        setupTextView(bottomLayout);
    }

    public void setupTextView(LinearLayout bottomLayout) {
        // The local variable shadows the field; the field is only assigned once the view is added.
        TextView mText = new TextView(mContext);
        mText.setTextSize(14);
        mText.setSingleLine(true);
        // Horizontal scrolling keeps long text on one line instead of wrapping.
        mText.setHorizontallyScrolling(true);
        mText.setTextColor(getResources().getColor(R.color.form_content_text));
        mText.setHintTextColor(getResources().getColor(R.color.form_content_hint));

        bottomLayout.addView(mText);
        this.mText = mText;
    }
}
