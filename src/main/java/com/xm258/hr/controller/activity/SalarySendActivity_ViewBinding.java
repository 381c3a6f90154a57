/*
 * Binds SalarySendActivity's list view and its send button to a layout root; the button's
 * debounced listener calls onSend, and unbind clears the field and listener and throws if called
 * twice.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class SalarySendActivity_ViewBinding implements Unbinder {
  private SalarySendActivity target;

  private View sendView;

  @UiThread
  public SalarySendActivity_ViewBinding(final SalarySendActivity target, View source) {
    this.target = target;

    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_send_wages, "field 'rvUserList'", RecyclerView.class);
    View view;
    // Only a method is bound to this id, so the view is kept in sendView for unbind rather than in
    // an activity field.
    view = Utils.findRequiredView(source, R.id.btn_send_wage, "method 'onSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalarySendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserList = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
