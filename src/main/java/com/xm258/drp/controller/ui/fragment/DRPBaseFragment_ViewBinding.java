/*
 * Assigns DRPBaseFragment's recyclerView and overScrollLayout from views found by id under a root
 * view, and clears both fields again on unbind.
 */
package com.xm258.drp.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class DRPBaseFragment_ViewBinding implements Unbinder {
  private DRPBaseFragment target;

  @UiThread
  public DRPBaseFragment_ViewBinding(DRPBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPBaseFragment target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.overScrollLayout = null;
  }
}
