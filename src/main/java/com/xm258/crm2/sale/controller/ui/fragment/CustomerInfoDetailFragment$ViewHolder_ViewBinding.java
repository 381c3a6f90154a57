/*
 * Looks up the three views of a CustomerInfoDetailFragment.ViewHolder by id in a row view and
 * assigns them to its fields, then nulls those fields again on unbind.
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

public class CustomerInfoDetailFragment$ViewHolder_ViewBinding implements Unbinder {

    private CustomerInfoDetailFragment.ViewHolder target;

    @UiThread
    public CustomerInfoDetailFragment$ViewHolder_ViewBinding(CustomerInfoDetailFragment.ViewHolder target,
                                                             View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws, and the
        // message names the field.
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field \'imgDelete\'", ImageView.class);
        target.textContactName = Utils.findRequiredViewAsType(source, R.id.text_contact_name, "field \'textContactName\'", TextView.class);
        target.textContactMobile = Utils.findRequiredViewAsType(source, R.id.text_contact_mobile, "field \'textContactMobile\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerInfoDetailFragment.ViewHolder target = this.target;
        // unbind works only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDelete = null;
        target.textContactName = null;
        target.textContactMobile = null;
    }
}
