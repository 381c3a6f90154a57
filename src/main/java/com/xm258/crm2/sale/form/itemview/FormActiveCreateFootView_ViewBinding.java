/*
 * ButterKnife binding for FormActiveCreateFootView. The constructor looks up three required text
 * views in the source view and assigns them to the target's fields, and unbind clears them again.
 */
package com.xm258.crm2.sale.form.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class FormActiveCreateFootView_ViewBinding implements Unbinder {
    private FormActiveCreateFootView target;

    @UiThread
    public FormActiveCreateFootView_ViewBinding(FormActiveCreateFootView target) {
        // The target view itself is the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public FormActiveCreateFootView_ViewBinding(FormActiveCreateFootView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field, if the id is absent or the view has
        // another type.
        target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
        target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormActiveCreateFootView target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRemindTitle = null;
        target.taskTitle = null;
        target.tvRemindTime = null;
    }
}
