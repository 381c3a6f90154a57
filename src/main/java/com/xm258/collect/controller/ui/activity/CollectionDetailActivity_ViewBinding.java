/*
 * Binds the five views CollectionDetailActivity declares with @BindView from a root view into its
 * fields, and unbind clears them again. If an id is missing from the layout, construction fails
 * and reports the quoted field name.
 */
package com.xm258.collect.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CollectionDetailActivity_ViewBinding implements Unbinder {
  private CollectionDetailActivity target;

  @UiThread
  public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target, View source) {
    this.target = target;

    // icon is bound as a plain View with no type check, while the other four must match their
    // declared types; bindHeader later casts icon to NormalIconImageView.
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.collect_time = Utils.findRequiredViewAsType(source, R.id.collect_time, "field 'collect_time'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.message_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'message_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.collect_time = null;
    target.content_layout = null;
    target.message_time = null;
  }
}
