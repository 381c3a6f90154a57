/*
 * Binds VoteFragment's frame and ListView by resource id when ButterKnife.bind runs in
 * onCreateView, and nulls both on unbind.
 */
package com.xm258.im2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;

public class VoteFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null means the bindings were already cleared.
     */
    private VoteFragment target;

    @UiThread
    public VoteFragment_ViewBinding(VoteFragment target, View source) {
        this.target = target;

        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.vote_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.vote_recycler_view, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteFragment target = this.target;
        // A repeated unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrClassicFrameLayout = null;
        target.listView = null;
    }
}
