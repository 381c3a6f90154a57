/*
 * Drives the bottom row of the notify-setup list, and also listens for times chosen in the picker
 * it opens. The constructor reads any stored time from the model and passes it to the
 * CreateTaskNotifyActivity. convert then binds the views and fills them from the same model.
 * Tapping the time row opens the picker; a valid pick updates both the label and the activity, and
 * the cancel label hands control to the activity. getContent and hideKeyboard also work before any
 * row has been bound.
 */
package com.xm258.workspace.task.controller.type;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.DateUtils;
import com.xm258.workspace.task.controller.activity.CreateTaskNotifyActivity;
import com.xm258.workspace.task.model.dto.CreateTaskNotifyModel;
import com.xm258.workspace.task.model.vo.MultiNotifyBottomModel;
import com.xm258.workspace.task.user.TaskNotifyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Date;

public class MultiNotifyBottomType implements ItemViewDelegate<Object>, NewTimePickerView.OnTimeSelectListener {
    private CreateTaskNotifyActivity activity;
    private CreateTaskNotifyModel model;
    /**
     * Set once in the constructor. It is true when TaskNotifyUtils reports a non-empty notify time
     * for the model, and it controls both the prefilling in convert and whether the cancel label
     * is visible.
     */
    private boolean hasTime = false;

    @BindView(R.id.et_task_create_notify_content)
    EditText et_task_create_notify_content;
    @BindView(R.id.tv_task_create_notify_time)
    TextView tv_task_create_notify_time;
    @BindView(R.id.tv_task_create_notify_cancel)
    TextView tv_task_create_notify_cancel;

    public MultiNotifyBottomType(CreateTaskNotifyActivity activity, CreateTaskNotifyModel model) {
        this.activity = activity;
        this.model = model;
        // model.getTime() is parsed as epoch milliseconds here and in convert. When hasTime is
        // true, that string must be numeric or Long.parseLong throws NumberFormatException.
        hasTime = !TextUtils.isEmpty(TaskNotifyUtils.getNotifyTime(model));
        if(hasTime) {
            activity.setNotifyTime(new Date(Long.parseLong(model.getTime())));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_multi_notify_bottom;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return  item instanceof MultiNotifyBottomModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Binding runs on every convert, so the annotated fields always point at the views of the
        // most recently converted holder.
        ButterKnife.bind(this, holder.getConvertView());
        if(hasTime) {
            et_task_create_notify_content.setText(model.getContent());
            Date date = new Date(Long.parseLong(model.getTime()));
            tv_task_create_notify_time.setText(CommonUtils.formatDatePlain(date.getTime()));
        }
        // Decided only by hasTime, which neither onTimeSelect nor the cancel click changes.
        tv_task_create_notify_cancel.setVisibility(hasTime?View.VISIBLE:View.GONE);
    }

    @Override
    public void onTimeSelect(Date date) {
        if (date != null){
            // A pick earlier than the current time, as returned by DateUtils.normalizeTime, only
            // raises a toast. The label and the activity keep their previous time.
            if (date.getTime() < DateUtils.normalizeTime((new Date()).getTime())) {
                ToastUtils.show("不能小于当前时间");
            } else {
                tv_task_create_notify_time.setText(CommonUtils.formatDatePlain(date.getTime()));
                activity.setNotifyTime(date);
            }
        }
    }

    @OnClick(R.id.rl_task_notify_time)
    public void rl_task_notify_time() {
        KeyboardUtils.hideSoftInput(activity, et_task_create_notify_content);
        // With no stored time the picker opens without a preset. Otherwise it is preset to the
        // model's stored milliseconds, not to a time picked since then.
        if(model.getTime() == null) {
            CommonUtils.showTimePicker(activity, null, NewTimePickerView.Type.ALL,  this);
        } else {
            CommonUtils.showTimePicker(activity, Long.valueOf(Long.parseLong(model.getTime())), NewTimePickerView.Type.ALL,  this);
        }
    }

    @OnClick(R.id.tv_task_create_notify_cancel)
    public void et_task_create_notify_cancel() {
        activity.cancelNotifyTime();
    }

    /**
     * The field is null until convert has bound a view, so the check lets the activity call this
     * before the row is shown.
     */
    public void hideKeyboard() {
        if(et_task_create_notify_content != null)
            KeyboardUtils.hideSoftInput(activity, et_task_create_notify_content);
    }

    public String getContent() {
        // Before binding, this falls back to the model's saved content; after binding, it returns
        // whatever text is currently in the field.
        return et_task_create_notify_content == null?model.getContent():et_task_create_notify_content.getText().toString();
    }
}
