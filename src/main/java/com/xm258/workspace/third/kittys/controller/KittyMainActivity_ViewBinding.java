/*
 * Connects KittyMainActivity's search field, search button and search row to the views with
 * matching ids, and nulls them on unbind. unbind clears the activity reference before the fields,
 * so a second call throws IllegalStateException.
 */
package com.xm258.workspace.third.kittys.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class KittyMainActivity_ViewBinding implements Unbinder {
  private KittyMainActivity target;

  @UiThread
  public KittyMainActivity_ViewBinding(KittyMainActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", SearchEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KittyMainActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.tvSearch = null;
    target.llySearch = null;
  }
}
