/*
 * Binds SecretaryFragment's four view fields by resource id when ButterKnife.bind runs in
 * onCreateView, and clears them again on unbind. findRequiredViewAsType fails at bind time if a
 * view is missing from the inflated layout or has a different type.
 */
package com.xm258.im2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;

public class SecretaryFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null marks that unbind has already run.
     */
    private SecretaryFragment target;

    @UiThread
    public SecretaryFragment_ViewBinding(SecretaryFragment target, View source) {
        this.target = target;

        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.notify_data_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notify_data_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_notice, "field 'emptyView'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_info, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecretaryFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrClassicFrameLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tvEmpty = null;
    }
}
