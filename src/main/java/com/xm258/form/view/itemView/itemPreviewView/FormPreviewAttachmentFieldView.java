/*
 * A text preview row that keeps the right-hand area visible.
 */
package com.xm258.form.view.itemView.itemPreviewView;

import android.app.Activity;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

public class FormPreviewAttachmentFieldView extends FormPreviewTxtView {
    public FormPreviewAttachmentFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    @Override
    protected void setupRightLayout(LinearLayout rightLayout) {
        super.setupRightLayout(rightLayout);

        // This undoes the GONE that FormPreviewTxtView.setupRightLayout applies, so the right-hand
        // area shows again.
        rightLayout.setVisibility(VISIBLE);
    }
}
