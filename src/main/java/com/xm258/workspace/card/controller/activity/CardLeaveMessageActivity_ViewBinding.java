/*
 * Binds the two views of CardLeaveMessageActivity by id and clears them again. The constructor
 * looks up rv_content and pull_layout_view under the given root and assigns them to the activity's
 * fields, failing if either is missing or of the wrong type. unbind nulls both fields. It works
 * only once, because the activity reference is cleared first and a second call throws.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.PullLayoutView;

public class CardLeaveMessageActivity_ViewBinding implements Unbinder {
  private CardLeaveMessageActivity activity;

  @UiThread
  public CardLeaveMessageActivity_ViewBinding(CardLeaveMessageActivity activity, View source) {
    this.activity = activity;

    activity.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    activity.pullLayoutView = Utils.findRequiredViewAsType(source, R.id.pull_layout_view, "field 'pullLayoutView'", PullLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardLeaveMessageActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.rvContent = null;
    target.pullLayoutView = null;
  }
}
