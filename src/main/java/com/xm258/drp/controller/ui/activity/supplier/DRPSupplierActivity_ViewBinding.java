/*
 * Butter Knife view binding: looks up the five views that DRPSupplierActivity uses in the inflated
 * layout, assigns them to its package-visible fields, and nulls them again on unbind.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class DRPSupplierActivity_ViewBinding implements Unbinder {

    private DRPSupplierActivity activity;

    @UiThread
    public DRPSupplierActivity_ViewBinding(DRPSupplierActivity activity, View source) {
        this.activity = activity;

        // Each lookup is required: a missing id or a wrong view type fails at bind time, and the
        // error names the quoted field.
        activity.tabs = Utils.findRequiredViewAsType(source,R.id.tabs,"field 'tabs'",ConditionView.class);
        activity.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
        activity.basseRV = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'basseRV'", RecyclerView.class);
        activity.hean_menu = Utils.findRequiredView(source,R.id.head_menu,"field 'hean_menu'");
        activity.emptyView = Utils.findRequiredViewAsType(source,R.id.emptyView,"field 'emptyView'", EmptyView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is cleared first, so a second unbind call throws
        // IllegalStateException instead of running again.
        DRPSupplierActivity activity=this.activity;
        if(activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tabs = null;
        activity.overScrollLayout = null;
        activity.basseRV = null;
        activity.hean_menu = null;
        activity.emptyView = null;
    }
}
