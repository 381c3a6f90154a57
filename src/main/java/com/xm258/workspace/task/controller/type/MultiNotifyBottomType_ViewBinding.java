/*
 * Connects MultiNotifyBottomType's annotated fields and click handlers to a row view. The
 * constructor looks up each required view by id and stores it in the target. It also installs
 * debouncing click listeners that forward clicks to the target's methods. unbind reverses all of
 * this by nulling the target's fields and detaching both listeners.
 */
package com.xm258.workspace.task.controller.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class MultiNotifyBottomType_ViewBinding implements Unbinder {
  private MultiNotifyBottomType target;

  private View cancelView;

  private View timeView;

  @UiThread
  public MultiNotifyBottomType_ViewBinding(final MultiNotifyBottomType target, View source) {
    this.target = target;

    target.et_task_create_notify_content = Utils.findRequiredViewAsType(source, R.id.et_task_create_notify_content, "field 'et_task_create_notify_content'", EditText.class);
    target.tv_task_create_notify_time = Utils.findRequiredViewAsType(source, R.id.tv_task_create_notify_time, "field 'tv_task_create_notify_time'", TextView.class);
    View view;
    // The cancel view is looked up once and serves as both the target's TextView field and a click
    // source. That is why its reference is also kept in cancelView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_task_create_notify_cancel, "field 'tv_task_create_notify_cancel' and method 'et_task_create_notify_cancel'");
    target.tv_task_create_notify_cancel = Utils.castView(view, R.id.tv_task_create_notify_cancel, "field 'tv_task_create_notify_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.et_task_create_notify_cancel();
      }
    });
    // The time row is only a click source and has no field on the target, so only its listener and
    // timeView are kept.
    view = Utils.findRequiredView(source, R.id.rl_task_notify_time, "method 'rl_task_notify_time'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_task_notify_time();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiNotifyBottomType target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of detaching the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_task_create_notify_content = null;
    target.tv_task_create_notify_time = null;
    target.tv_task_create_notify_cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
