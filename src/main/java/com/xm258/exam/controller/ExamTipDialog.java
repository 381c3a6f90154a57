/*
 * A dialog showing a tip message and an acknowledgement view. Both are inflated in the
 * constructor, so tipView, knowView and setTipText work before the dialog is shown, and onCreate
 * then attaches the inflated view.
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

public class ExamTipDialog extends Dialog {
    private final View contentView;
    public TextView tipView;
    /**
     * Public so callers can set its click action, such as dismissing; the dialog adds no handler
     * itself.
     */
    public final View knowView;

    public ExamTipDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exam_tip, null);
        tipView = (TextView) contentView.findViewById(R.id.tip);
        knowView = contentView.findViewById(R.id.know);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }
}
