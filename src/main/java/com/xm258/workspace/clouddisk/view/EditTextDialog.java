/*
 * Title-less dialog with a text field and cancel and submit buttons, prefilled with a starting
 * text. onCreate inflates the layout, finds the views and fills the field. It then selects the
 * part before the last dot, opens the soft keyboard and wires the buttons. Submit passes the
 * current text to the listener set through setOnDialogSubmitListener, then dismisses. Both buttons
 * close through dismiss, which hides the keyboard first.
 */
package com.xm258.workspace.clouddisk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.telnozo.utils.NetworkUtils2;

public class EditTextDialog extends Dialog {

    private OnDialogSubmitListner submitListener;

    private EditText editText;
    private TextView titleView;
    private Button cancelButton;
    private Button submitButton;
    /**
     * Never null: the one-argument constructor uses an empty string, and the two-argument one
     * replaces null with it.
     */
    private String initialText;
    private Context context;

    public EditTextDialog(Context context) {
        super(context);
        this.context = context;
        initialText = "";
        // Done in the constructor because a window feature must be requested before setContentView
        // runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    public EditTextDialog(Context context, String text){
        super(context);
        if(text == null){
            initialText = "";
        }
        else{
            initialText = text;
        }
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_edittext);

        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton = (Button)findViewById(R.id.bt_cancel_cloud_disk_rename);
        submitButton = (Button)findViewById(R.id.bt_submit_cloud_disk_rename);
        editText = (EditText) findViewById(R.id.et_cloud_disk_rename);


        // For "report.pdf" the selection below covers 0 to 6, the name "report"; for "notes" it
        // covers all five characters; for ".profile" it is empty.
        editText.setText(this.initialText);
        // select the name without its extension
        editText.setSelection(0, initialText.contains(".") ? initialText.lastIndexOf(".") : initialText.length());

        NetworkUtils2.showSoftInput(editText, true);

        bindButtons();
    }

    /**
     * titleView is only assigned in onCreate, so this and setTitleHint work once the dialog has
     * been created, for example after show().
     */
    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setTitleHint(String hint){
        titleView.setHint(hint);
    }

    public void bindButtons(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭按钮
                dismiss();
            }
        });
        // The listener must be registered before submit is pressed; it receives the raw, untrimmed
        // text.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.onSubmit(editText.getText().toString());
                dismiss();
            }
        });
    }

    public void setOnDialogSubmitListener(OnDialogSubmitListner submitListener){
        this.submitListener = submitListener;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away; both buttons close through here.
        NetworkUtils2.showSoftInput(editText, false);
        super.dismiss();
    }

    public interface OnDialogSubmitListner{
        void onSubmit(String resultString);
    }
}
