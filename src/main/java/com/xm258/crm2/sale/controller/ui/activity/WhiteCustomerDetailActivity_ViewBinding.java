/*
 * Binds the header and footer views of WhiteCustomerDetailActivity to its fields and routes clicks
 * on the head arrow and the move-out row to their handler methods, after the base class binds its
 * own views. Every lookup is required, so a missing view fails with the quoted field name in the
 * message. unbind reverses all of it and may run only once.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class WhiteCustomerDetailActivity_ViewBinding extends CRMBaseCustomerDetailActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private WhiteCustomerDetailActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View headArrowView;

  private View moveOutView;

  @UiThread
  public WhiteCustomerDetailActivity_ViewBinding(final WhiteCustomerDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWhiteCustomer = Utils.findRequiredViewAsType(source, R.id.tv_white_customer, "field 'tvWhiteCustomer'", TextView.class);
    target.tvUpdateUser = Utils.findRequiredViewAsType(source, R.id.tv_update_user, "field 'tvUpdateUser'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvMoveInReason = Utils.findRequiredViewAsType(source, R.id.tv_move_in_reason, "field 'tvMoveInReason'", TextView.class);
    // One view serves as both field and click target, so it is looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.iv_crm_white_cus_head_arrow, "field 'ivCrmWhiteCusHeadArrow' and method 'onHeadArrowViewClicked'");
    target.ivCrmWhiteCusHeadArrow = Utils.castView(view, R.id.iv_crm_white_cus_head_arrow, "field 'ivCrmWhiteCusHeadArrow'", ImageView.class);
    headArrowView = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadArrowViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_white_customer_move_out, "field 'rlWhiteCustomerMoveOut' and method 'onFooterViewClicked'");
    target.rlWhiteCustomerMoveOut = Utils.castView(view, R.id.rl_white_customer_move_out, "field 'rlWhiteCustomerMoveOut'", LinearLayout.class);
    moveOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WhiteCustomerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhiteCustomer = null;
    target.tvUpdateUser = null;
    target.tvUpdateTime = null;
    target.tvMoveInReason = null;
    target.ivCrmWhiteCusHeadArrow = null;
    target.rlWhiteCustomerMoveOut = null;

    // Removing the listeners drops the views' references to the activity.
    headArrowView.setOnClickListener(null);
    headArrowView = null;
    moveOutView.setOnClickListener(null);
    moveOutView = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
