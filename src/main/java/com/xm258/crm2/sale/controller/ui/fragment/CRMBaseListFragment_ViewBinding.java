/*
 * Binds CRMBaseListFragment's list, empty-text and empty-container views by id, and unbind sets
 * those fields back to null.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class CRMBaseListFragment_ViewBinding implements Unbinder {
    private CRMBaseListFragment target;

    @UiThread
    public CRMBaseListFragment_ViewBinding(CRMBaseListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name labels that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        target.llyEmptyView = Utils.findRequiredViewAsType(source, R.id.lly_empty_view, "field 'llyEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CRMBaseListFragment target = this.target;
        // A second unbind throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvEmptyContent = null;
        target.llyEmptyView = null;
    }
}
