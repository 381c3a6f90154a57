/*
 * Binds BizChanceListActivity's views with ButterKnife. The constructor looks up each required
 * view by id, stores it in the target's fields, and attaches debouncing click listeners to four
 * views that forward to target methods. unbind reverses all of it: it clears the target fields,
 * removes the listeners and drops the held views, and it throws if called a second time.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class BizChanceListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private BizChanceListActivity target;

  /**
   * Each listener-bearing view is kept only so unbind can remove its listener.
   */
  private View locationToggleView;
  private View changeOwnerView;
  private View deleteBizView;
  private View toolbarTitleView;

  @UiThread
  public BizChanceListActivity_ViewBinding(final BizChanceListActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing, the lookup throws, and the quoted description names the field
    // in the error.
    target.ppTabs = Utils.findRequiredViewAsType(source, R.id.pp_tabs, "field 'ppTabs'", ConditionView.class);
    target.ivCrmLocation = Utils.findRequiredViewAsType(source, R.id.iv_crm_location, "field 'ivCrmLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_location_toggle, "field 'rlLocationToggle' and method 'onTransStageViewClick'");
    target.rlLocationToggle = Utils.castView(view, R.id.rl_location_toggle, "field 'rlLocationToggle'", RelativeLayout.class);
    locationToggleView = view;
    // Debouncing means a rapid second tap is ignored until the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransStageViewClick();
      }
    });
    target.hsvStage = Utils.findRequiredViewAsType(source, R.id.hsv_stage, "field 'hsvStage'", HorizontalScrollView.class);
    target.rlHeadStageItem = Utils.findRequiredViewAsType(source, R.id.rl_head_stage_item, "field 'rlHeadStageItem'", RelativeLayout.class);
    target.ivChangeBizOwner = Utils.findRequiredViewAsType(source, R.id.iv_change_biz_owner, "field 'ivChangeBizOwner'", ImageView.class);
    target.tvChangeBizOwner = Utils.findRequiredViewAsType(source, R.id.tv_change_biz_owner, "field 'tvChangeBizOwner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_change_biz_owner, "field 'layoutChangeBizOwner' and method 'onViewClicked'");
    target.layoutChangeBizOwner = Utils.castView(view, R.id.layout_change_biz_owner, "field 'layoutChangeBizOwner'", RelativeLayout.class);
    changeOwnerView = view;
    // Change-owner and delete both forward to onViewClicked with the clicked view, so the target
    // must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDeleteBiz = Utils.findRequiredViewAsType(source, R.id.iv_delete_biz, "field 'ivDeleteBiz'", ImageView.class);
    target.tvDeleteBiz = Utils.findRequiredViewAsType(source, R.id.tv_delete_biz, "field 'tvDeleteBiz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_delete_biz, "field 'layoutDeleteBiz' and method 'onViewClicked'");
    target.layoutDeleteBiz = Utils.castView(view, R.id.layout_delete_biz, "field 'layoutDeleteBiz'", RelativeLayout.class);
    deleteBizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar title gets only a click handler and no target field.
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'toolbar_title'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbar_title();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BizChanceListActivity target = this.target;
    // A second unbind fails fast here instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the guard above.
    this.target = null;

    target.ppTabs = null;
    target.ivCrmLocation = null;
    target.rlLocationToggle = null;
    target.hsvStage = null;
    target.rlHeadStageItem = null;
    target.ivChangeBizOwner = null;
    target.tvChangeBizOwner = null;
    target.layoutChangeBizOwner = null;
    target.ivDeleteBiz = null;
    target.tvDeleteBiz = null;
    target.layoutDeleteBiz = null;

    // Listeners are detached before the views are dropped, so the layout no longer holds callbacks
    // into the target.
    locationToggleView.setOnClickListener(null);
    locationToggleView = null;
    changeOwnerView.setOnClickListener(null);
    changeOwnerView = null;
    deleteBizView.setOnClickListener(null);
    deleteBizView = null;
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
