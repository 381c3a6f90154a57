/*
 * Connects ConversationFragment's two view fields to the views with the matching ids in the source
 * view, checking each one's type. unbind then sets both fields back to null. The target is cleared
 * before the fields, so a second unbind call throws IllegalStateException instead of running
 * twice.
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

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.topics_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.topics_recycler_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // A binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
