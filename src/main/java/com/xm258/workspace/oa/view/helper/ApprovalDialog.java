/*
 * Dialog with a title and one text field that returns the typed text through onDialogCallBack. The
 * setters only store values: onCreate, which runs when the dialog is first shown, reads the title,
 * and setupViews reads the rest, so the setters must be called before show(). Confirm calls
 * onCallBack and marks the dialog confirmed; every other dismissal with non-empty text calls
 * onCancleBack instead.
 */
package com.xm258.workspace.oa.view.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.utils.NetworkUtils2;

public class ApprovalDialog extends Dialog {
    public interface onDialogCallBack {
        void onCallBack(String content);

        void onCancleBack(String content);
    }

    public void setInitialContent(String content) {
        this.initialContent = content;
    }

    public void setHintContent(String hint) {
        this.hintContent = hint;
    }

    public void setInputType(int type) {
        this.inputType = type;
    }

    public void setDialogTitle(String title) {
        this.dialogTitle = title;
    }

    public void setCallback(onDialogCallBack callback) {
        this.callback = callback;
    }

    private TextView titleView, cancelView, confirmView;
    private EditText contentEdit;

    private String initialContent, hintContent, dialogTitle;

    private onDialogCallBack callback = null;

    private int inputType;

    private boolean confirmed = false;

    public ApprovalDialog(Context context) {
        super(context);
        // Must come before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_approval_dialog);

        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentEdit = (EditText) findViewById(R.id.et_dialog_content);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.tv_dialog_sure);

        titleView.setText(dialogTitle);
        // Whatever view had focus is made unfocusable so the edit box can take focus.
        if (getCurrentFocus() != null) {
            getCurrentFocus().setFocusable(false);
        }
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();

        setCancelable(true);
        NetworkUtils2.showSoftInput(contentEdit, contentEdit.isFocused());
        setupViews();
    }

    public void setupViews() {
        // inputType 1 prefills initialContent; any other value writes hintContent into the field
        // as real text, not as a hint.
        if (inputType == 1) {
            if (!TextUtils.isEmpty(initialContent)) {
                contentEdit.setText(initialContent);
            }
        } else {
            if (!TextUtils.isEmpty(hintContent)) {
                contentEdit.setText(hintContent);
            }
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // type 0 requires a reason before confirming
                if (inputType == 0 && TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastUtils.show("请填写原因");
                } else {
                    // confirmed is set only when a callback exists, and dismiss runs either way.
                    if (callback != null) {
                        confirmed = true;
                        callback.onCallBack(contentEdit.getText().toString());
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Also reached through Dialog.cancel on back press, since cancel calls dismiss. confirmed is
     * never reset, so after one confirm, later dismissals send no onCancleBack. Whitespace-only
     * text counts as non-empty here, unlike the trimmed check on confirm.
     */
    @Override public void dismiss() {
        NetworkUtils2.showSoftInput(contentEdit, false);
        super.dismiss();

        if (!confirmed && callback != null) {
            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                callback.onCancleBack(contentEdit.getText().toString());
            }
        }
    }
}
