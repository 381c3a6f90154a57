/*
 * ButterKnife view binding for TaskMainListFragment: the constructor finds the empty view, the
 * RecyclerView and the PullLayoutView by id in the source view and stores them in the fragment's
 * fields, and unbind sets those fields back to null. Each lookup throws if the view is missing or
 * has the wrong type.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class TaskMainListFragment_ViewBinding implements Unbinder {
    private TaskMainListFragment target;

    @UiThread
    public TaskMainListFragment_ViewBinding(TaskMainListFragment target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.rvTaskMain = Utils.findRequiredViewAsType(source, R.id.rv_task_main, "field 'rvTaskMain'", RecyclerView.class);
        target.plTaskMain = Utils.findRequiredViewAsType(source, R.id.pl_task_main, "field 'plTaskMain'", PullLayoutView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskMainListFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.rvTaskMain = null;
        target.plTaskMain = null;
    }
}
