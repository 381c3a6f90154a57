/*
 * Binds DRPPurchaseReturnDetailActivity's views by id from a root view and clears them on unbind,
 * following the Butter Knife binding pattern. The constructor assigns every @BindView field.
 * unbind nulls those fields and the held activity, so a second unbind throws.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPPurchaseReturnDetailActivity_ViewBinding implements Unbinder {
    private DRPPurchaseReturnDetailActivity activity;

    @UiThread
    public DRPPurchaseReturnDetailActivity_ViewBinding(DRPPurchaseReturnDetailActivity activity, View source) {
        this.activity = activity;

        // The findRequired lookups fail when the id is absent or has the wrong type; the string
        // names the field in that error message.
        activity.drpBaseView = Utils.findRequiredViewAsType(source, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
        activity.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
        activity.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextView.class);
        activity.tv_origin_order_no = Utils.findRequiredViewAsType(source, R.id.tv_origin_order_no, "field 'tv_origin_order_no'", TextView.class);
        activity.origin_order_no = Utils.findRequiredViewAsType(source, R.id.origin_order_no, "field 'origin_order_no'", TextView.class);
        // Only a plain View is needed because the activity uses this view just for its click
        // listener.
        activity.relative_origin_order = Utils.findRequiredView(source, R.id.relative_origin_order, "field 'relative_origin_order'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DRPPurchaseReturnDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields is what makes a repeated unbind fail at the
        // null check above.
        this.activity = null;

        target.drpBaseView = null;
        target.order = null;
        target.customer = null;
        target.tv_origin_order_no = null;
        target.origin_order_no = null;
        target.relative_origin_order = null;
    }
}
