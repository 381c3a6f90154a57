/*
 * A dialog that asks for a menu group name and passes it to a callback supplied by the caller. The
 * constructor inflates the layout, wires the confirm and cancel buttons, and sets the window up so
 * the soft keyboard can attach. onCreate only installs the inflated view, and show() raises the
 * keyboard shortly after the dialog appears. The confirm button passes the text exactly as typed,
 * and it does nothing until setCallback has been called.
 */
package com.xm258.workspace.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;

import rx.functions.Action1;

public class MenuGroupAddDialog extends Dialog{
    private final View contentView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Public, so code outside the dialog can read or change the entered text directly.
     */
    public EditText editText;
    private final TextView tipText;
    
    /**
     * Receives the entered text on confirm; it stays null until setCallback, and while it is null
     * the confirm button ignores clicks.
     */
    private Action1<String> callback;

    public MenuGroupAddDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menugroup_add, null);
        leftButton = (TextView) contentView.findViewById(R.id.action_left);
        rightButton = (TextView) contentView.findViewById(R.id.action_right);
        editText = (EditText) contentView.findViewById(R.id.edit_text);
        tipText = (TextView) contentView.findViewById(R.id.tip);
        
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    // Dims the confirm button while the field is empty; the click handler also
                    // refuses empty text, so the dimming is only a visual cue.
                    rightButton.setAlpha(0.8f);
                } else {
                    rightButton.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        
        rightButton.setOnClickListener(view -> {
            if (callback != null) {
                // With empty text the dialog stays open and no callback runs; otherwise the
                // keyboard is hidden before the callback gets the text, and the dialog then
                // closes.
                if (!TextUtils.isEmpty(editText.getText())) {
                    KeyboardUtils.hideSoftInput(getContext(), editText);
                    callback.call(editText.getText().toString());
                    dismiss();
                }
            }
        });
        // A tap outside cannot dismiss the dialog, so it closes only through the two buttons, the
        // confirm path above, or cancellation such as the back key.
        setCanceledOnTouchOutside(false);
        leftButton.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(getContext(), editText);
            dismiss();
        });
        // Clearing these two flags lets the dialog window take focus and talk to the input method;
        // STATE_HIDDEN stops the keyboard from popping up on its own, which leaves that to show().
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void setTipText(String tip) {
        this.tipText.setText(tip);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted 50 ms later on a handler for the calling thread, so it
        // runs after show() has returned and the window is up.
        new Handler().postDelayed(() -> {
            KeyboardUtils.showSoftInput(getContext(), editText);
        }, 50);
    }

    public void setCallback(Action1<String> callback) {
        this.callback = callback;
    }

}
