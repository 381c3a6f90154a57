/*
 * Connects DetailsFormActivity's annotated fields and its add-title click to views in the layout,
 * and undoes this on unbind. The one-argument constructor searches the window's decor view. The
 * other constructor looks up each required view under the given root and throws if one is missing
 * or of the wrong type. Clicks on the add title reach addDetailsForm through a debouncing
 * listener.
 */
package com.xm258.form.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class DetailsFormActivity_ViewBinding implements Unbinder {
  private DetailsFormActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View addDetailTitleView;

  @UiThread
  public DetailsFormActivity_ViewBinding(DetailsFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsFormActivity_ViewBinding(final DetailsFormActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_detail_title, "field 'tvAdd' and method 'addDetailsForm'");
    target.tvAdd = Utils.castView(view, R.id.tv_add_detail_title, "field 'tvAdd'", TextView.class);
    addDetailTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addDetailsForm();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addBackLayout = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'addBackLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsFormActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.recyclerView = null;
    target.addBackLayout = null;

    addDetailTitleView.setOnClickListener(null);
    addDetailTitleView = null;
  }
}
