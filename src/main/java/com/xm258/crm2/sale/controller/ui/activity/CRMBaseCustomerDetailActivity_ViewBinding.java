/*
 * Binds and releases the customer detail activity's tab RecyclerView, on top of the base binding
 * for the pager. The superclass binds first. Unbind clears this class's field before the base one,
 * and a second unbind throws because the stored target is already null.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.xm258.R;

public class CRMBaseCustomerDetailActivity_ViewBinding extends CRMBaseDetailActivity_ViewBinding {
  private CRMBaseCustomerDetailActivity activity2;

  @UiThread
  public CRMBaseCustomerDetailActivity_ViewBinding(CRMBaseCustomerDetailActivity target,
      View source) {
    super(target, source);
    activity2 = target;

    target.rvCrmCustomerDetailFragmentHead = Utils.findRequiredViewAsType(source, R.id.rv_crm_customer_detail_fragment_head, "field 'rvCrmCustomerDetailFragmentHead'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CRMBaseCustomerDetailActivity target = activity2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity2 = null;

    target.rvCrmCustomerDetailFragmentHead = null;

    super.unbind();
  }
}
