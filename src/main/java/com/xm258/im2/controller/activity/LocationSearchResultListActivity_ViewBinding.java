/*
 * Binds the views and click handler of LocationSearchResultListActivity for ButterKnife. The
 * constructor looks up the list and search box into the activity's fields and wires the cancel
 * view to onClickCancel, and unbind undoes all of it. The target field doubles as the bound flag,
 * so a second unbind throws.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class LocationSearchResultListActivity_ViewBinding implements Unbinder {
  private LocationSearchResultListActivity target;

  private View cancelView;

  @UiThread
  public LocationSearchResultListActivity_ViewBinding(final LocationSearchResultListActivity target, View source) {
    this.target = target;

    View view;
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'rlResult'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.location_search_et, "field 'etSearch'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.loaction_search_cancel, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onClickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchResultListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlResult = null;
    target.etSearch = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
