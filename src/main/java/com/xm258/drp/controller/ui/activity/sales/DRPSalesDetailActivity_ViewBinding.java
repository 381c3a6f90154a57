/*
 * Connects DRPSalesDetailActivity's seven annotated view fields to the inflated layout and
 * releases them again. The constructor must run first, and unbind may run only once after it.
 */
package com.xm258.drp.controller.ui.activity.sales;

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

public class DRPSalesDetailActivity_ViewBinding implements Unbinder {
    private DRPSalesDetailActivity activity;

    @UiThread
    public DRPSalesDetailActivity_ViewBinding(DRPSalesDetailActivity activity, View view) {
        this.activity = activity;
        activity.drpBaseView = Utils.findRequiredViewAsType(view, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
        activity.radioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.radioButton1 = Utils.findRequiredViewAsType(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
        activity.radioButton2 = Utils.findRequiredViewAsType(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
        activity.order = Utils.findRequiredViewAsType(view, R.id.order, "field 'order'", TextView.class);
        activity.customer = Utils.findRequiredViewAsType(view, R.id.customer, "field 'customer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is copied to a local and nulled before the views are cleared, so
        // a second unbind throws instead of repeating. After unbind, the activity's view fields
        // are null and later code must not use them.
        DRPSalesDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.drpBaseView = null;
        activity.radioGroup = null;
        activity.viewPager = null;
        activity.radioButton1 = null;
        activity.radioButton2 = null;
        activity.order = null;
        activity.customer = null;
    }
}
