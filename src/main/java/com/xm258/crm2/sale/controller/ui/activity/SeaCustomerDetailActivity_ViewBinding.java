/*
 * Wires the views of SeaCustomerDetailActivity for ButterKnife. The constructor finds each
 * required view in the source view, stores it in the activity's fields, and attaches debounced
 * click listeners for the head arrow, receive and more buttons that call the matching activity
 * methods. unbind undoes this by nulling every field and listener, and may run only once.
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

public class SeaCustomerDetailActivity_ViewBinding extends CRMBaseCustomerDetailActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; its null value is how a second unbind is
   * detected.
   */
  private SeaCustomerDetailActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View headArrowView;

  private View receiveView;

  private View moreView;

  @UiThread
  public SeaCustomerDetailActivity_ViewBinding(final SeaCustomerDetailActivity target, View source) {
    // Lets the base binding wire the shared detail views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if a view is missing or of another type; the string names the
    // field in that error.
    target.tvOpenSeaCustomer = Utils.findRequiredViewAsType(source, R.id.tv_open_sea_customer, "field 'tvOpenSeaCustomer'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvLastBackToOpenSeaTime = Utils.findRequiredViewAsType(source, R.id.tv_last_back_to_open_sea_time, "field 'tvLastBackToOpenSeaTime'", TextView.class);
    target.tvLastFetchUser = Utils.findRequiredViewAsType(source, R.id.tv_last_fetch_user, "field 'tvLastFetchUser'", TextView.class);
    target.fetchOrBackCount = Utils.findRequiredViewAsType(source, R.id.fetch_or_back_count, "field 'fetchOrBackCount'", TextView.class);
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tvBackReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_crm_sea_cus_head_arrow, "field 'ivCrmSeaCusHeadArrow' and method 'onViewHeadArrowClicked'");
    target.ivCrmSeaCusHeadArrow = Utils.castView(view, R.id.iv_crm_sea_cus_head_arrow, "", ImageView.class);
    headArrowView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so rapid taps do not
    // run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHeadArrowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sea_customer_receive, "field 'rlSeaCustomerReceive' and method 'onRlSeaCustomerReceiveClicked'");
    target.rlSeaCustomerReceive = Utils.castView(view, R.id.rl_sea_customer_receive, "field 'rlSeaCustomerReceive'", RelativeLayout.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSeaCustomerReceiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sea_customer_more, "field 'rlSeaCustomerMore' and method 'onRlSeaCustomerMoreClicked'");
    target.rlSeaCustomerMore = Utils.castView(view, R.id.rl_sea_customer_more, "field 'rlSeaCustomerMore'", RelativeLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSeaCustomerMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeaCustomerDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenSeaCustomer = null;
    target.ivWechat = null;
    target.tvLastBackToOpenSeaTime = null;
    target.tvLastFetchUser = null;
    target.fetchOrBackCount = null;
    target.tvBackReason = null;
    target.ivCrmSeaCusHeadArrow = null;
    target.rlSeaCustomerReceive = null;
    target.rlSeaCustomerMore = null;

    // Listeners are removed after the fields are cleared; super.unbind runs last to clear the base
    // views.
    headArrowView.setOnClickListener(null);
    headArrowView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    super.unbind();
  }
}
