/*
 * Connects CardWCTagActivity's tagView field to the TagFlowLayout with id tag_view inside source,
 * and clears it again on unbind. target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

public class CardWCTagActivity_ViewBinding implements Unbinder {
  private CardWCTagActivity target;

  @UiThread
  public CardWCTagActivity_ViewBinding(CardWCTagActivity target, View source) {
    this.target = target;

    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWCTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagView = null;
  }
}
