/*
 * Binds LocationActivity's annotated fields to views in its layout and wires the current-location
 * click. The constructor looks up each required view by id and casts it to the field's type,
 * assigning straight into the activity's package-visible fields. The current-location icon gets a
 * debouncing click listener that calls onLocationClick, and the view is kept so unbind can detach
 * it. unbind nulls every bound field and the stored view; a second call throws because target is
 * already null.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;
import com.xm258.view.SearchEditText;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View locationCurrentView;

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.header, "field 'flMap'", FrameLayout.class);
    target.listResult = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'listResult'", ListView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.location_lv_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    // One lookup serves both the ivCurrent field and the onLocationClick handler.
    view = Utils.findRequiredView(source, R.id.iv_location_current, "field 'ivCurrent' and method 'onLocationClick'");
    target.ivCurrent = Utils.castView(view, R.id.iv_location_current, "field 'ivCurrent'", ImageView.class);
    locationCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind_location, "field 'tvRemind'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.location_search_et, "field 'etSearch'", SearchEditText.class);
    target.llySearch = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'llySearch'", LinearLayout.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope_location, "field 'tvScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the already nulled click view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.flMap = null;
    target.listResult = null;
    target.ptrClassicFrameLayout = null;
    target.ivCurrent = null;
    target.tvRemind = null;
    target.etSearch = null;
    target.llySearch = null;
    target.tvScope = null;

    // Detaching the listener stops a late click from reaching an unbound activity.
    locationCurrentView.setOnClickListener(null);
    locationCurrentView = null;
  }
}
