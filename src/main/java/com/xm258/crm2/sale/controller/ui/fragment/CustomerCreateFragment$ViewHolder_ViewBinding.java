/*
 * Binds and releases the three child views of one contact row holder: the constructor looks each
 * view up by id in the given row view and assigns it to the holder's field, and unbind clears
 * those fields so the holder stops referencing the row's views.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CustomerCreateFragment$ViewHolder_ViewBinding implements Unbinder {
  private CustomerCreateFragment.ViewHolder viewHolder;

  @UiThread
  public CustomerCreateFragment$ViewHolder_ViewBinding(CustomerCreateFragment.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    viewHolder.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    viewHolder.textContactName = Utils.findRequiredViewAsType(source, R.id.text_contact_name, "field 'textContactName'", TextView.class);
    viewHolder.textContactMobile = Utils.findRequiredViewAsType(source, R.id.text_contact_mobile, "field 'textContactMobile'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // unbind may run only once, because the holder reference is cleared first and a second call
    // finds it null and throws IllegalStateException.
    CustomerCreateFragment.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.imgDelete = null;
    viewHolder.textContactName = null;
    viewHolder.textContactMobile = null;
  }
}
