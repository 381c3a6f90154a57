/*
 * Looks up the search box and the option list and assigns them to FormRadioSearchActivity's
 * fields. The one-argument constructor searches the window's decor view; the other searches the
 * given root. A missing view or a wrong type throws. unbind sets both fields to null and throws if
 * called twice.
 */
package com.xm258.form.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class FormRadioSearchActivity_ViewBinding implements Unbinder {
  private FormRadioSearchActivity target;

  @UiThread
  public FormRadioSearchActivity_ViewBinding(FormRadioSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormRadioSearchActivity_ViewBinding(FormRadioSearchActivity target, View source) {
    this.target = target;

    target.viewSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", SearchEditText.class);
    target.recycleViewRadio = Utils.findRequiredViewAsType(source, R.id.recycle_view_radio, "field 'recycleViewRadio'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormRadioSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails the check above.
    this.target = null;

    target.viewSearch = null;
    target.recycleViewRadio = null;
  }
}
