/*
 * Binds the supplier detail screen's views from a root view onto fields of the target activity,
 * then clears them again on unbind. The constructor looks up each view by its resource id and
 * stores it on the activity, so the activity can use those fields only after this binding is
 * built. unbind() detaches the binding and nulls those same fields, and it can be called only
 * once.
 */
package com.xm258.drp.controller.ui.activity.supplier;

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

public class DRPSupplierDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can reach the activity. It is nulled on the first unbind, and that is
     * how a second unbind is detected.
     */
    private DRPSupplierDetailActivity target;

    @UiThread
    public DRPSupplierDetailActivity_ViewBinding(DRPSupplierDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the layout, or the view is not of the
        // given class, the lookup fails at once. The quoted text names the field in that failure
        // message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
        target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
        // The head view is bound as a plain View, so no type check is made for it.
        target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
        target.supplier = Utils.findRequiredViewAsType(source, R.id.supplier, "field 'supplier'", TextView.class);
        target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.purchase_money = Utils.findRequiredViewAsType(source, R.id.purchase_money, "field 'purchase_money'", TextView.class);
        target.payed_money = Utils.findRequiredViewAsType(source, R.id.payed_money, "field 'payed_money'", TextView.class);
        target.waitpay_money = Utils.findRequiredViewAsType(source, R.id.waitpay_money, "field 'waitpay_money'", TextView.class);
        target.purchase_count = Utils.findRequiredViewAsType(source, R.id.purchase_count, "field 'purchase_count'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DRPSupplierDetailActivity target = this.target;
        // A second unbind() throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the activity before clearing its fields, so it keeps no reference
        // to the activity after unbinding.
        this.target = null;

        target.viewPager = null;
        target.radioGroup = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.head = null;
        target.supplier = null;
        target.tv_contact = null;
        target.phone = null;
        target.purchase_money = null;
        target.payed_money = null;
        target.waitpay_money = null;
        target.purchase_count = null;
    }
}
