/*
 * A read-only attachment row for preview forms. It first applies the text-field setup from its
 * parent. If the value stored under the row's identifier is a non-empty list of file paths, it
 * then re-enables the row and shows its disclosure indicator. A tap opens FileListActivity with
 * that list and editing switched off. Both methods read the value through
 * mFormFragment.valueForIdentifier and cast it to ArrayList<FilePath>, so the fragment must hold
 * that type under the identifier.
 */
package com.xm258.form.view.field.FormPreviewField;

import android.content.Intent;

import com.xm258.common.bean.FilePath;
import com.xm258.file.controller.activity.FileListActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.form.view.itemView.itemPreviewView.FormPreviewAttachmentFieldView;

import java.util.ArrayList;

/**
 * 附件
 */
public class FormPreviewAttachmentField extends FormPreviewTxtField {



    public FormPreviewAttachmentField(FormFragment formFragment) {
        super(formFragment);
    }

    /**
     * Static, so it hides the parent's method of the same name instead of overriding it; the class
     * named in the call decides which one runs.
     */
    public static Class fieldViewClass() {
        return FormPreviewAttachmentFieldView.class;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(holderView, formFieldModel);
        // A null or empty list leaves the row as the parent configured it; only a list with at
        // least one file makes it clickable.
        ArrayList<FilePath> arrayList = (ArrayList<FilePath>) mFormFragment.valueForIdentifier(holderView.mIdentifier);
        if(arrayList != null){
            if(arrayList.size() > 0){
                holderView.setupDisclosureIndicatorHidden(false);
                // These flags are set after the parent call, so any decision the parent made from
                // mEditable during this call used the earlier value.
                holderView.mEditable = true;
                holderView.setEnabled(true);
            }
        }

    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface formOnClickCompleteInterface) {
        super.holderViewOnClickDidComplete(holderView, formOnClickCompleteInterface);
        ArrayList<FilePath> arrayList = (ArrayList<FilePath>) mFormFragment.valueForIdentifier(holderView.mIdentifier);
        Intent intent = new Intent(mFormFragment.getActivity(), FileListActivity.class);
        // The list is passed exactly as read, under the "files" key, with the "fileCanEdit" flag
        // set to false.
        intent.putExtra("files", arrayList);
        intent.putExtra("fileCanEdit", false);
        mFormFragment.getActivity().startActivity(intent);
        // Clears the static selection listener on FileListActivity after the launch, so a listener
        // left by another field is not kept for this view.
        FileListActivity.selectListener = null;
    }






}
