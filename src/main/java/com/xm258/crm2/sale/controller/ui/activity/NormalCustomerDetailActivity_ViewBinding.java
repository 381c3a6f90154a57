/*
 * Extends the shared detail-screen binding with the normal customer detail's own views: four
 * clickable views routed to the activity's same-named methods, plus text and image fields for the
 * owner, cooperator, money totals and customer name. The superclass constructor binds the shared
 * views first; unbind clears this class's fields and listeners and then calls super.unbind,
 * reversing that order.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class NormalCustomerDetailActivity_ViewBinding extends CRMBaseCustomerDetailActivity_ViewBinding {
  /**
   * Kept separately from the parent's target so this class can clear its own fields.
   */
  private NormalCustomerDetailActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners.
   */
  private View workMethodView;

  private View headArrowView;

  private View moreActionView;

  private View phoneIconView;

  @UiThread
  public NormalCustomerDetailActivity_ViewBinding(NormalCustomerDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife throws if the view is missing; castView then checks it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_crm2_work_method, "field 'rl_crm2_work_method' and method 'rl_crm2_work_method'");
    target.rl_crm2_work_method = Utils.castView(view, R.id.rl_crm2_work_method, "field 'rl_crm2_work_method'", RelativeLayout.class);
    workMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_crm2_work_method();
      }
    });
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvCooperatorName = Utils.findRequiredViewAsType(source, R.id.tv_cooperator_name, "field 'tvCooperatorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_crm2_head_arrow, "field 'ivCrm2HeadArrow' and method 'iv_crm2_head_arrow'");
    target.ivCrm2HeadArrow = Utils.castView(view, R.id.iv_crm2_head_arrow, "field 'ivCrm2HeadArrow'", ImageView.class);
    headArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_crm2_head_arrow();
      }
    });
    target.tvReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_receive_money, "field 'tvReceiveMoney'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvUnreceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_unreceive_money, "field 'tvUnreceiveMoney'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWeChat'", ImageView.class);
    // The more-action and phone views get only click handlers and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_crm2_more_action, "method 'rl_crm2_more_action'");
    moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_crm2_more_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_normal_customer_phone_icon, "method 'rl_normal_customer_phone_icon'");
    phoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_normal_customer_phone_icon();
      }
    });
  }

  @Override
  public void unbind() {
    NormalCustomerDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_crm2_work_method = null;
    target.tvOwnerName = null;
    target.tvCooperatorName = null;
    target.ivCrm2HeadArrow = null;
    target.tvReceiveMoney = null;
    target.tvOrderMoney = null;
    target.tvUnreceiveMoney = null;
    target.tvCustomerName = null;
    target.ivWeChat = null;

    // Listeners are detached so the views no longer hold the anonymous listeners that reference
    // the activity.
    workMethodView.setOnClickListener(null);
    workMethodView = null;
    headArrowView.setOnClickListener(null);
    headArrowView = null;
    moreActionView.setOnClickListener(null);
    moreActionView = null;
    phoneIconView.setOnClickListener(null);
    phoneIconView = null;

    // Runs last so the parent's shared bindings are cleared after this class's own.
    super.unbind();
  }
}
