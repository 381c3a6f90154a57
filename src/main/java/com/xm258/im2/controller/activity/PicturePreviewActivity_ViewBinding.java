/*
 * Binds PicturePreviewActivity's pager, thumbnail strip and send button to the views with matching
 * ids under the given root view. unbind nulls those fields and drops the activity reference. A
 * second unbind throws IllegalStateException.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.im2.view.CustomRecycleView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", CustomRecycleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewPager = null;
    target.tv_send = null;
  }
}
