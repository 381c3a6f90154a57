/*
 * Binds the outwork track activity's views in the ButterKnife style. The constructor looks up each
 * required view in the source tree, stores it in the activity's fields, and wires three debounced
 * click listeners to activity methods. unbind reverses all of this and may run only once per
 * binding. The activity's fields are usable only between construction and unbind.
 */
package com.xm258.workspace.track.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.xm258.R;
import com.xm258.workspace.track.view.scrolllayout.ScrollLayout;

public class TrackOutworkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private TrackOutworkActivity target;

  /**
   * Clickable views are kept here as well as on the target, so unbind can detach their listeners
   * after the target's fields are nulled.
   */
  private View viewTrackRecently;

  private View viewTrackTimePanel;

  /**
   * This view has no matching field on the activity, so this reference is the only one kept.
   */
  private View viewAddSubordinate;

  @UiThread
  public TrackOutworkActivity_ViewBinding(final TrackOutworkActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception that quotes the description string if the id is
    // missing or the view has another type.
    target.rv_track_main = Utils.findRequiredViewAsType(source, R.id.rv_track_main, "field 'rv_track_main'", RecyclerView.class);
    target.rv_track_head = Utils.findRequiredViewAsType(source, R.id.rv_track_head, "field 'rv_track_head'", RecyclerView.class);
    target.tv_track_time = Utils.findRequiredViewAsType(source, R.id.tv_track_time, "field 'tv_track_time'", TextView.class);
    target.sl_slide_panel = Utils.findRequiredViewAsType(source, R.id.sl_slide_panel, "field 'sl_slide_panel'", ScrollLayout.class);
    target.rl_empty_panel = Utils.findRequiredViewAsType(source, R.id.rl_empty_panel, "field 'rl_empty_panel'", RelativeLayout.class);
    target.rl_add_profile = Utils.findRequiredViewAsType(source, R.id.rl_add_profile, "field 'rl_add_profile'", RelativeLayout.class);
    target.rl_subordinate_top = Utils.findRequiredViewAsType(source, R.id.rl_subordinate_top, "field 'rl_subordinate_top'", RelativeLayout.class);
    target.iv_track_mask = Utils.findRequiredViewAsType(source, R.id.iv_track_mask, "field 'iv_track_mask'", ImageView.class);
    target.map_baidu = Utils.findRequiredViewAsType(source, R.id.map_baidu, "field 'map_baidu'", MapView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_track_time_panel, "field 'rl_track_time_panel' and method 'rl_track_time_panel'");
    target.rl_track_time_panel = Utils.castView(view, R.id.rl_track_time_panel, "field 'rl_track_time_panel'", RelativeLayout.class);
    viewTrackTimePanel = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_track_time_panel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_track_recently, "field 'rl_track_recently' and method 'togglePattern'");
    target.rl_track_recently = Utils.castView(view, R.id.rl_track_recently, "field 'rl_track_recently'", RelativeLayout.class);
    viewTrackRecently = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePattern();
      }
    });
    // The field name differs from the layout id; the binding is by R.id.widget_toolbar.
    target.tools_bar = Utils.findRequiredViewAsType(source, R.id.widget_toolbar, "field 'tools_bar'", RelativeLayout.class);
    // Only a click method is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ib_add_subordinate, "method 'ib_add_subordinate'");
    viewAddSubordinate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_add_subordinate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackOutworkActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above even if
    // this one is still running.
    this.target = null;

    target.rv_track_main = null;
    target.rv_track_head = null;
    target.tv_track_time = null;
    target.sl_slide_panel = null;
    target.rl_empty_panel = null;
    target.rl_add_profile = null;
    target.rl_subordinate_top = null;
    target.iv_track_mask = null;
    target.map_baidu = null;
    target.rl_track_time_panel = null;
    target.rl_track_recently = null;
    target.tools_bar = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    viewTrackTimePanel.setOnClickListener(null);
    viewTrackTimePanel = null;
    viewTrackRecently.setOnClickListener(null);
    viewTrackRecently = null;
    viewAddSubordinate.setOnClickListener(null);
    viewAddSubordinate = null;
  }
}
