/*
 * Connects RemindListActivity's three bound view fields to views found under a given root View,
 * and sets them back to null on unbind().
 */
package com.xm258.remind.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;

public class RemindListActivity_ViewBinding implements Unbinder {
    private RemindListActivity target;

    @UiThread
    public RemindListActivity_ViewBinding(RemindListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id under source and casts the view to the given
        // class. The quoted field name is used in its error when the view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.overscrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overscrollLayout'", OverScrollLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindListActivity target = this.target;
        // unbind() works once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.overscrollLayout = null;
        target.emptyView = null;
    }
}
