/*
 * Fills the four view fields of a ContactFilterListAdapter.ViewHolder from an inflated row, and
 * clears them again when unbind is called. The constructor looks each view up by id in source, and
 * unbind nulls the fields and drops the holder.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ContactFilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactFilterListAdapter.ViewHolder target;

  @UiThread
  public ContactFilterListAdapter$ViewHolder_ViewBinding(ContactFilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from source
    // or holds a view of another class, so the row layout must contain all four ids.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactMobile = Utils.findRequiredViewAsType(source, R.id.tv_contact_mobile, "field 'tvContactMobile'", TextView.class);
    target.ivContactMobile = Utils.findRequiredViewAsType(source, R.id.iv_contact_mobile, "field 'ivContactMobile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFilterListAdapter.ViewHolder target = this.target;
    // unbind works only once: the first call sets target to null, and any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvContactName = null;
    target.tvContactMobile = null;
    target.ivContactMobile = null;
  }
}
