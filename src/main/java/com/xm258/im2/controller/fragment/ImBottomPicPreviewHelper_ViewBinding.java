/*
 * Wires the helper's five view fields to views found by id under a given root, and clears them
 * again on unbind. Every lookup is a required one, which throws an exception naming the field when
 * its id is absent, so the layout must contain all five views. unbind nulls the stored target
 * before the fields, so a second call throws instead of running again.
 */
package com.xm258.im2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ImBottomPicPreviewHelper_ViewBinding implements Unbinder {
  private ImBottomPicPreviewHelper target;

  @UiThread
  public ImBottomPicPreviewHelper_ViewBinding(ImBottomPicPreviewHelper target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.takepic = Utils.findRequiredView(source, R.id.takepic, "field 'takepic'");
    target.mediacenter = Utils.findRequiredView(source, R.id.mediacenter, "field 'mediacenter'");
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.originSize, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImBottomPicPreviewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.takepic = null;
    target.mediacenter = null;
    target.send = null;
    target.checkBox = null;
  }
}
