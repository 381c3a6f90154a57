/*
 * ButterKnife binding for DRPPurchaseDetailActivity. The constructor finds the seven bound views
 * (base view, radio group, pager, both tab buttons, order number and creator text) in the source
 * view and assigns them to the activity's fields. unbind sets the same fields back to null and
 * forgets the activity, so views are not held after teardown.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPPurchaseDetailActivity_ViewBinding implements Unbinder {
    private DRPPurchaseDetailActivity target;

    @UiThread
    public DRPPurchaseDetailActivity_ViewBinding(DRPPurchaseDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws here, naming the
        // field in the message.
        target.drpBaseView = Utils.findRequiredViewAsType(source, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
        target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
        target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
        target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DRPPurchaseDetailActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drpBaseView = null;
        target.radioGroup = null;
        target.viewPager = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.order = null;
        target.customer = null;
    }
}
