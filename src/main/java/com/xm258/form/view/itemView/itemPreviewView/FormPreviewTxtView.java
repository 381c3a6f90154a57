/*
 * A read-only text row built on FormTxtFieldView that aligns its content to the start, recolors
 * the value and title, and hides the right-hand area.
 */
package com.xm258.form.view.itemView.itemPreviewView;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

/**
 * 文本预览视图
 */
public class FormPreviewTxtView extends FormTxtFieldView {
    public FormPreviewTxtView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    public void setupContentLayout(LinearLayout contentLayout) {
        super.setupContentLayout(contentLayout);

        // Replaces the parent's gravity after super runs, so the value starts at the left instead
        // of the right.
        contentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setupTextView(LinearLayout contentLayout) {
        super.setupTextView(contentLayout);

        // Runs after super.setupTextView, which must already have created mText, and overrides the
        // value and title colors.
        mText.setTextColor(getResources().getColor(R.color.text_dark_color));
        mTitleTextView.setTextColor(getResources().getColor(R.color.text_gray));
    }

    @Override
    protected void setupRightLayout(LinearLayout rightLayout) {
        super.setupRightLayout(rightLayout);
        // Hidden after super has built the area. FormPreviewAttachmentFieldView makes it visible
        // again.
        rightLayout.setVisibility(GONE);
    }
}
