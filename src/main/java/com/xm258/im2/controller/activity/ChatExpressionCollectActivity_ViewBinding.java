/*
 * Connects ChatExpressionCollectActivity's four view fields and its delete handler to an inflated
 * layout, and disconnects them on unbind. The tv_del_exp view serves as both the tvDel field and
 * the click target, so it is looked up once, cast, and kept in delButtonView so unbind can remove
 * its listener. Calling unbind a second time throws IllegalStateException.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class ChatExpressionCollectActivity_ViewBinding implements Unbinder {
    private ChatExpressionCollectActivity activity;
    /**
     * Kept only so unbind can detach the click listener; it is null after unbind.
     */
    private View delButtonView;

    @UiThread
    public ChatExpressionCollectActivity_ViewBinding(ChatExpressionCollectActivity activity, View view) {
        this.activity = activity;
        activity.expressRv = Utils.findRequiredViewAsType(view, R.id.rv_expression_collect, "field 'expressRv'", RecyclerView.class);
        activity.rlDel = Utils.findRequiredViewAsType(view, R.id.rl_bottom_delete, "field 'rlDel'", RelativeLayout.class);
        activity.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total_exp, "field 'tvTotal'", TextView.class);

        // The description names both the field and the method, so a missing view reports both in
        // its error.
        View delButton = Utils.findRequiredView(view, R.id.tv_del_exp, "field 'tvDel' and method 'onDelClick'");
        activity.tvDel = Utils.castView(delButton, R.id.tv_del_exp, "field 'tvDel'", TextView.class);
        this.delButtonView = delButton;
        // ButterKnife's debouncing listener ignores a second click that arrives right after the
        // first, so rapid taps do not start two deletions.
        delButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onDelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatExpressionCollectActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.expressRv = null;
        activity.rlDel = null;
        activity.tvTotal = null;
        activity.tvDel = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity after unbinding.
        this.delButtonView.setOnClickListener(null);
        this.delButtonView = null;
    }
}
