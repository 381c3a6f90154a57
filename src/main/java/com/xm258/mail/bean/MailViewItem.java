package com.xm258.mail.bean;

import android.view.View;
import android.widget.EditText;

/**
 * One row of the compose form: its label, its input and its action view.
 */
public class MailViewItem {
    private View label;
    private EditText input;
    private View action;

    public MailViewItem(View label, EditText input, View action) {
        this.label = label;
        this.input = input;
        this.action = action;
    }

    public View getLabel() {
        return label;
    }

    public EditText getInput() {
        return input;
    }

    public View getAction() {
        return action;
    }
}
