/*
 * ButterKnife binding for DRPRecordListBaseActivity: the constructor finds each bound view in
 * source by id, casts it and stores it on the activity, and unbind nulls those same fields.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type.
 */
package com.xm258.drp.controller.ui.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class DRPRecordListBaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which makes a second unbind throw.
   */
  private DRPRecordListBaseActivity target;

  @UiThread
  public DRPRecordListBaseActivity_ViewBinding(DRPRecordListBaseActivity target, View source) {
    this.target = target;

    target.time_menu = Utils.findRequiredViewAsType(source, R.id.time_menu, "field 'time_menu'", LinearLayout.class);
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.conditionView, "field 'conditionView'", ConditionView.class);
    target.filter_menu = Utils.findRequiredViewAsType(source, R.id.filter_menu, "field 'filter_menu'", LinearLayout.class);
    // The id is spelled toobar_title_icon while the field is toolbar_title_icon; the layout id
    // must match this spelling.
    target.toolbar_title_icon = Utils.findRequiredViewAsType(source, R.id.toobar_title_icon, "field 'toolbar_title_icon'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'empty_view'", EmptyView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first, so any repeated call hits the
    // IllegalStateException.
    DRPRecordListBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views drops the activity's references to them after unbinding.
    target.time_menu = null;
    target.conditionView = null;
    target.filter_menu = null;
    target.toolbar_title_icon = null;
    target.toolbar_title = null;
    target.empty_view = null;
    target.overScrollLayout = null;
    target.recyclerView = null;
  }
}
