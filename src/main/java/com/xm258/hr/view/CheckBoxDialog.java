/*
 * A titleless dialog that shows a message, a checkbox and two buttons. Cancel only dismisses it.
 * Submit passes the checkbox state to the registered listener and then dismisses. The texts come
 * in through the constructor and are applied in onCreate once the layout's views have been looked
 * up.
 */
package com.xm258.hr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xm258.R;

public class CheckBoxDialog extends Dialog {
    private Context mContext;
    private Button tv_cancel, tv_submit;
    private CheckBox cb_dialog;
    private TextView tv_content;

    private String content;
    private OnDialogSubmitListner onDialogSubmitListner;
    private CharSequence checkContent;

    /**
     * The texts are only stored here, because the views that show them do not exist until onCreate
     * inflates the layout.
     */
    public CheckBoxDialog(Context context, String content, CharSequence checkContent) {
        super(context);
        this.content = content;
        this.mContext = context;
        this.checkContent = checkContent;
        // 去掉dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The views must be found before setUiBeforShow runs, since that method writes into these
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkbox);
        tv_cancel = (Button) findViewById(R.id.bt_cancel_cloud_disk_rename);
        tv_submit = (Button) findViewById(R.id.bt_submit_cloud_disk_rename);
        cb_dialog = (CheckBox) findViewById(R.id.cb_dialog);
        tv_content = (TextView) findViewById(R.id.tv_content);
        setUiBeforShow();
    }

    /**
     * If this is called before onCreate, the view fields are still null.
     */
    public void setUiBeforShow() {
        tv_content.setText(content);
        cb_dialog.setText(checkContent);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is called with no null check, so setOnDialogSubmitListner must be called
        // before the user can press submit.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogSubmitListner.onSubmit(cb_dialog.isChecked());
                dismiss();
            }
        });
    }

    public void setOnDialogSubmitListner(OnDialogSubmitListner onDialogSubmitListner) {
        this.onDialogSubmitListner = onDialogSubmitListner;
    }

    public interface OnDialogSubmitListner {
        void onSubmit(boolean isChecked);
    }
}
