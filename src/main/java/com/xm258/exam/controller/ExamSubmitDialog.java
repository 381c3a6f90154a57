/*
 * A dialog with a tip text and two action buttons, whose view is inflated in the constructor.
 * Callers can therefore reach the buttons through the getters and set text or listeners before
 * showing it, and onCreate only attaches the prebuilt view.
 */
package com.xm258.exam.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;

public class ExamSubmitDialog extends Dialog {
    /**
     * Inflated without a parent and kept until onCreate sets it as the content.
     */
    private final View contentView;
    private TextView tipView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * The dialog attaches no click handling to either button itself.
     */
    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ExamSubmitDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exam_submit, null);
        tipView = (TextView) contentView.findViewById(R.id.tip);
        leftButton = (TextView) contentView.findViewById(R.id.action_left);
        rightButton = (TextView) contentView.findViewById(R.id.action_right);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
