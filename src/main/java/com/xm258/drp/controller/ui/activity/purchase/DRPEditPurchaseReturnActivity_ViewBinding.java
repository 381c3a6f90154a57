/*
 * ButterKnife binding for DRPEditPurchaseReturnActivity: the constructor looks up the three bound
 * views by id in the source view and stores them in the activity's fields, and unbind clears them
 * again.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.drp.view.DRPBaseView;

public class DRPEditPurchaseReturnActivity_ViewBinding implements Unbinder {
    private DRPEditPurchaseReturnActivity target;

    @UiThread
    public DRPEditPurchaseReturnActivity_ViewBinding(DRPEditPurchaseReturnActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout change fails at bind time.
        target.drpBaseView = Utils.findRequiredViewAsType(source, R.id.drp_baseView, "field 'drpBaseView'", DRPBaseView.class);
        target.keep = Utils.findRequiredView(source, R.id.keep, "field 'keep'");
        target.nestedscro = Utils.findRequiredViewAsType(source, R.id.nestedscro, "field 'nestedscro'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DRPEditPurchaseReturnActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drpBaseView = null;
        target.keep = null;
        target.nestedscro = null;
    }
}
