/*
 * Connects DRPSalesReturnDetailActivity's six annotated view fields to the inflated layout and
 * clears them in unbind. Five are typed lookups. relative_origin_order is fetched as a plain View,
 * so a view of any class with that id binds.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPSalesReturnDetailActivity_ViewBinding implements Unbinder {
    private DRPSalesReturnDetailActivity activity;

    @UiThread
    public DRPSalesReturnDetailActivity_ViewBinding(DRPSalesReturnDetailActivity activity, View view) {
        this.activity = activity;
        activity.drpBaseView = Utils.findRequiredViewAsType(view, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
        activity.order = Utils.findRequiredViewAsType(view, R.id.order, "field 'order'", TextView.class);
        activity.customer = Utils.findRequiredViewAsType(view, R.id.customer, "field 'customer'", TextView.class);
        activity.tv_origin_order_no = Utils.findRequiredViewAsType(view, R.id.tv_origin_order_no, "field 'tv_origin_order_no'", TextView.class);
        activity.origin_order_no = Utils.findRequiredViewAsType(view, R.id.origin_order_no, "field 'origin_order_no'", TextView.class);
        activity.relative_origin_order = Utils.findRequiredView(view, R.id.relative_origin_order, "field 'relative_origin_order'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Binding is single-use: the activity reference is dropped before the fields are nulled,
        // so a second unbind throws IllegalStateException. Afterward the activity's view fields
        // are null.
        DRPSalesReturnDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.drpBaseView = null;
        activity.order = null;
        activity.customer = null;
        activity.tv_origin_order_no = null;
        activity.origin_order_no = null;
        activity.relative_origin_order = null;
    }
}
