/*
 * A text row for preview forms. Instead of its parent's text setup, setupTxtView shows the preview
 * fragment's display string for the field, followed by the field's unit. A long press copies
 * "title:text" to the clipboard. The two overridden setup methods only forward to the parent.
 */
package com.xm258.form.view.field.FormPreviewField;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.form.view.itemView.itemPreviewView.FormPreviewTxtView;
import com.xm258.foundation.utils.ToastUtils;

/**
 * 文本
 */
public class FormPreviewTxtField extends FormTxtField {



    public FormPreviewTxtField(FormFragment formFragment) {
        super(formFragment);
    }

    /**
     * Static, so it hides the parent's fieldViewClass; the class named in the call decides which
     * view class is returned.
     */
    public static Class fieldViewClass() {
        return FormPreviewTxtView.class;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView holderView, String identifier) {
        super.setupHolderViewForIdentifier(holderView, identifier);

    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(holderView, formFieldModel);
    }
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, final FormFieldModel formFieldModel) {
        // The cast requires the row to belong to a FormPreviewFragment; any other fragment type
        // throws ClassCastException here.
        FormPreviewFragment formPreviewFragment = (FormPreviewFragment) holderView.fetchFormFragment();
        // The display value and unit are joined with no separator, so "12" and "kg" give "12kg";
        // the variable is final so the long-click listener can capture it.
        final String showText = formPreviewFragment.previewShowValueForIdentifier(formFieldModel.mFieldName) + formFieldModel.mUnitString;
        FormTxtFieldView textView = (FormTxtFieldView) holderView;
        textView.mText.setText(showText);

        // The listener captures the text as it was at setup time; binding the row again replaces
        // both the listener and the text.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager  = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With title "Price" and shown text "12kg", the clipboard receives "Price:12kg".
                clipboardManager .setText(formFieldModel.mTitle + ":" + showText);
                ToastUtils.show("复制成功！");
                // Returning false leaves the long click unconsumed, so the framework does not
                // treat it as handled.
                return false;
            }
        });
    }

}
