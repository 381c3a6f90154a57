/*
 * Wires NoticeFragment's pull frame and list view to views found by id under a given root, and
 * nulls them on unbind. Both lookups are required, so a missing id throws an exception naming the
 * field. A second unbind throws because the target is cleared first.
 */
package com.xm258.im2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.notices_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.notices_recycler_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
