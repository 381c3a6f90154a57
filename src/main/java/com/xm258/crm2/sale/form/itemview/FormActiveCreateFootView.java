/*
 * Footer view for a form. It inflates its own layout into itself and binds three text views: a
 * task title, a reminder title and a reminder time. Getters expose them so the owning form can
 * fill them.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;

public class FormActiveCreateFootView extends FormFooterView {

    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.tv_remind_title)
    TextView tvRemindTitle;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;

    public FormActiveCreateFootView(Activity context, FormFragment fragment) {
        super(context, fragment);
        // The layout is attached to this view, and binding must follow it or the ids would not be
        // found.
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_crm2_active_create_foot, this, true);

        ButterKnife.bind(this);
    }

    public TextView getTvRemindTitle() {
        return tvRemindTitle;
    }

    public TextView getTaskTitle() {
        return taskTitle;
    }

    public TextView getTvRemindTime() {
        return tvRemindTime;
    }
}
