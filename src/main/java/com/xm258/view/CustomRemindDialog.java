package com.xm258.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a content view and a row of buttons under it (each with its text, colour and click
 * listener); a button closes the dialog after its listener ran.
 */
public class CustomRemindDialog extends DialogFragment {

    private View content;
    private String[] buttonTexts = new String[0];
    private int[] buttonColors = new int[0];
    private View.OnClickListener[] buttonListeners = new View.OnClickListener[0];

    public void setContent(View content) {
        this.content = content;
    }

    public void setButtonTexts(String[] texts) {
        this.buttonTexts = texts;
    }

    public void setButtonColors(int[] colors) {
        this.buttonColors = colors;
    }

    public void setButtonListeners(View.OnClickListener[] listeners) {
        this.buttonListeners = listeners;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttonTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(getActivity());
            button.setText(buttonTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            if (i < buttonColors.length) {
                button.setTextColor(buttonColors[i]);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < buttonListeners.length && buttonListeners[index] != null) {
                        buttonListeners[index].onClick(v);
                    }
                    dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }
}
