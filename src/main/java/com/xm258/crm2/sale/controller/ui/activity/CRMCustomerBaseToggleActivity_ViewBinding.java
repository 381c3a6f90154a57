/*
 * Binds the base activity's map, location icon and map container fields from the inflated view,
 * and routes debounced clicks on the location toggle to onTranslationBaiduMapClick. unbind clears
 * those fields and the click listener, and throws if called a second time.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.xm258.R;

public class CRMCustomerBaseToggleActivity_ViewBinding implements Unbinder {
  private CRMCustomerBaseToggleActivity target;

  private View viewLocationToggle;

  @UiThread
  public CRMCustomerBaseToggleActivity_ViewBinding(final CRMCustomerBaseToggleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all three views.
    target.mapBaidu = Utils.findRequiredViewAsType(source, R.id.map_baidu, "field 'mapBaidu'", MapView.class);
    target.iv_crm_location = Utils.findRequiredViewAsType(source, R.id.iv_crm_location, "field 'iv_crm_location'", ImageView.class);
    target.ll_map_view = Utils.findRequiredViewAsType(source, R.id.ll_map_view, "field 'll_map_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_location_toggle, "method 'onTranslationBaiduMapClick'");
    // The toggle view is kept only so that unbind can remove its click listener.
    viewLocationToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranslationBaiduMapClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMCustomerBaseToggleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.mapBaidu = null;
    target.iv_crm_location = null;
    target.ll_map_view = null;

    viewLocationToggle.setOnClickListener(null);
    viewLocationToggle = null;
  }
}
