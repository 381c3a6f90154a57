/*
 * Butter Knife binding for CollectActivity: the constructor finds the overscroll layout and the
 * RecyclerView in the source view and assigns them to the activity's fields, failing if either is
 * missing or has the wrong type; unbind sets both to null.
 */
package com.xm258.collect.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overScrollLayout = null;
    target.recyclerView = null;
  }
}
