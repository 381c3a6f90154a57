/*
 * Form screen backed by FormTypeFragment that can add an approval remark dialog. A subclass
 * enables the dialog through needApprovalDialog, sets its title through setApproveTitle, and
 * receives the entered text in onDialogConfirm or onDialogCancel.
 */
package com.xm258.form.controller.activity;

import android.os.Bundle;
import android.text.InputType;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.workspace.oa.view.helper.ApprovalDialog;

public class FormTypeActivity extends FormActivity {
    protected ApprovalDialog approvalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; with the default false, approvalDialog stays null.
        if (needApprovalDialog()) {
            createApprovalDialog();
        }
    }

    @Override
    protected FormFragment createFormFragment() {
        return new FormTypeFragment();
    }


    protected ApprovalDialog createApprovalDialog() {
        approvalDialog = new ApprovalDialog(this);
        approvalDialog.setDialogTitle(setApproveTitle());
        approvalDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        approvalDialog.setCallback(new ApprovalDialog.onDialogCallBack() {
            @Override
            public void onCallBack(String remark) {
                // Confirm closes the dialog before passing on the remark. Cancel passes its text
                // on without any dismiss here.
                approvalDialog.dismiss();
                onDialogConfirm(remark);
            }

            @Override
            public void onCancleBack(String content) {
                onDialogCancel(content);
            }
        });
        return approvalDialog;
    }

    protected String setApproveTitle() {
        return "";
    }

    protected boolean needApprovalDialog() {
        return false;
    }

    protected void onDialogConfirm(String content) {

    }

    protected void onDialogCancel(String content) {

    }
}
