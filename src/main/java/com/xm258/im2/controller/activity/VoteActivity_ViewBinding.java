/*
 * Connects a VoteActivity to its three count labels: the constructor finds each required TextView
 * by id in the source view and assigns it to the activity, and unbind sets those fields to null so
 * the activity no longer holds the views.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class VoteActivity_ViewBinding implements Unbinder {
    private VoteActivity target;

    @UiThread
    public VoteActivity_ViewBinding(VoteActivity target, View source) {
        this.target = target;

        target.tvTotalNo = Utils.findRequiredViewAsType(source, R.id.vote_tv_total_no, "field 'tvTotalNo'", TextView.class);
        target.tvOriginNo = Utils.findRequiredViewAsType(source, R.id.vote_tv_origin_no, "field 'tvOriginNo'", TextView.class);
        target.tvActorNo = Utils.findRequiredViewAsType(source, R.id.vote_tv_actor_no, "field 'tvActorNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalNo = null;
        target.tvOriginNo = null;
        target.tvActorNo = null;
    }
}
