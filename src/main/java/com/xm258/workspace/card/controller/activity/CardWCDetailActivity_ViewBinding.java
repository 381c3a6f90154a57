/*
 * Wires the card detail screen's views into CardWCDetailActivity fields, and sends clicks on the
 * customer, interaction and mobile views to the activity's onViewClicked. The constructor runs
 * once with the inflated root view. Each required lookup fails at once if an id is missing or the
 * view has a different type. unbind reverses the binding: it drops the target, nulls every bound
 * field and detaches the three click listeners. A second call to unbind throws.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;
import com.xm258.core.views.CircleImageView;
import com.xm258.view.EmojiconTextView;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

public class CardWCDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private CardWCDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; interactionView and mobileView
   * serve the same role for their views.
   */
  private View customerView;

  private View interactionView;

  private View mobileView;

  @UiThread
  public CardWCDetailActivity_ViewBinding(final CardWCDetailActivity target, View source) {
    this.target = target;

    View view;
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EmojiconTextView.class);
    // A clickable view is first found as a plain View, so the same instance can be cast into the
    // field and also be given the listener.
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onViewClicked'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    customerView = view;
    // The debouncing listener drops clicks that follow too quickly on a previous one. All three
    // handlers share onViewClicked, which has to tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_interaction, "field 'icInteraction' and method 'onViewClicked'");
    target.icInteraction = Utils.castView(view, R.id.ic_interaction, "field 'icInteraction'", ImageView.class);
    interactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelView'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_no_label, "field 'tvNoLabel'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWCDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvName = null;
    target.tvCustomer = null;
    target.icInteraction = null;
    target.tvRemark = null;
    target.labelView = null;
    target.tvMobile = null;
    target.tvOwner = null;
    target.viewPagerTab = null;
    target.viewPager = null;
    target.tvNoLabel = null;
    target.tvSource = null;

    // Removing the listeners releases the anonymous handlers, which hold the activity as target.
    customerView.setOnClickListener(null);
    customerView = null;
    interactionView.setOnClickListener(null);
    interactionView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
  }
}
