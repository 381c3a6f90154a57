/*
 * Connects a CRMDetailFragment to its inflated view. It looks up the three required views by id
 * and assigns them to the fragment's fields, and clears those fields again on unbind.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class CRMDetailFragment_ViewBinding implements Unbinder {
    private CRMDetailFragment target;

    @UiThread
    public CRMDetailFragment_ViewBinding(CRMDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from source or
        // the view has another type.
        target.rv_main_list = Utils.findRequiredViewAsType(source, R.id.rv_main_list, "field 'rv_main_list'", RecyclerView.class);
        target.ll_customer_detail_footer = Utils.findRequiredViewAsType(source, R.id.ll_customer_detail_footer, "field 'll_customer_detail_footer'", LinearLayout.class);
        target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.over_scroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once. target is set to null first, so a second call throws instead
        // of clearing the fields again.
        CRMDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.rv_main_list = null;
        target.ll_customer_detail_footer = null;
        target.overScrollLayout = null;

    }

}
