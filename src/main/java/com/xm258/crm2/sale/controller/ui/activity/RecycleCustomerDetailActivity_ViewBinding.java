/*
 * Binds the recycle header text views, the head arrow and the two footer layouts of
 * RecycleCustomerDetailActivity after the base class has bound its own views. Clicks reach the
 * activity through debounced listeners. unbind clears the fields and listeners, then hands off to
 * the base unbind.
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

public class RecycleCustomerDetailActivity_ViewBinding extends CRMBaseCustomerDetailActivity_ViewBinding {
  private RecycleCustomerDetailActivity target;

  private View headArrowView;

  private View footerRecoveryView;

  private View footerDeleteView;

  @UiThread
  public RecycleCustomerDetailActivity_ViewBinding(final RecycleCustomerDetailActivity target,
      View source) {
    // The base binding runs first, so inherited fields are set before these ones.
    super(target, source);

    this.target = target;

    View view;
    target.tvRecycleCustomer = Utils.findRequiredViewAsType(source, R.id.tv_recycle_customer, "field 'tvRecycleCustomer'", TextView.class);
    target.tvRecycleUpdateUser = Utils.findRequiredViewAsType(source, R.id.tv_recycle_update_user, "field 'tvRecycleUpdateUser'", TextView.class);
    target.tvRecycleUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_recycle_update_time, "field 'tvRecycleUpdateTime'", TextView.class);
    target.tvRecycleDeleteReason = Utils.findRequiredViewAsType(source, R.id.tv_recycle_delete_reason, "field 'tvRecycleDeleteReason'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_crm_recycle_cus_head_arrow, "field 'ivCrmRecycleCusHeadArrow' and method 'onHeadViewViewClicked'");
    target.ivCrmRecycleCusHeadArrow = Utils.castView(view, R.id.iv_crm_recycle_cus_head_arrow, "field 'ivCrmRecycleCusHeadArrow'", ImageView.class);
    headArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recycle_footer_recovery, "field 'rlRecycleFooterRecovery' and method 'onFooterViewClicked'");
    target.rlRecycleFooterRecovery = Utils.castView(view, R.id.rl_recycle_footer_recovery, "field 'rlRecycleFooterRecovery'", RelativeLayout.class);
    footerRecoveryView = view;
    // Both footer layouts call the same method with the clicked view, and onFooterViewClicked
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recycle_footer_delete, "field 'rlRecycleFooterDelete' and method 'onFooterViewClicked'");
    target.rlRecycleFooterDelete = Utils.castView(view, R.id.rl_recycle_footer_delete, "field 'rlRecycleFooterDelete'", RelativeLayout.class);
    footerDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecycleCustomerDetailActivity target = this.target;
    // target is nulled next, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecycleCustomer = null;
    target.tvRecycleUpdateUser = null;
    target.tvRecycleUpdateTime = null;
    target.tvRecycleDeleteReason = null;
    target.ivCrmRecycleCusHeadArrow = null;
    target.rlRecycleFooterRecovery = null;
    target.rlRecycleFooterDelete = null;

    headArrowView.setOnClickListener(null);
    headArrowView = null;
    footerRecoveryView.setOnClickListener(null);
    footerRecoveryView = null;
    footerDeleteView.setOnClickListener(null);
    footerDeleteView = null;

    // The base unbind runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
