/*
 * Wires three required views of a CandidateListFragment layout into its fields, then clears them
 * again. The constructor looks up each view by id in the source view. unbind nulls the same fields
 * and may run only once per binding: a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;

public class CandidateListFragment_ViewBinding implements Unbinder {
    private CandidateListFragment target;

    @UiThread
    public CandidateListFragment_ViewBinding(CandidateListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.rvCandidate = Utils.findRequiredViewAsType(source, R.id.rv_candidate, "field 'rvCandidate'", RecyclerView.class);
        target.overScroll = Utils.findRequiredViewAsType(source, R.id.overScroll, "field 'overScroll'", OverScrollLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CandidateListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCandidate = null;
        target.overScroll = null;
        target.emptyView = null;
    }
}
