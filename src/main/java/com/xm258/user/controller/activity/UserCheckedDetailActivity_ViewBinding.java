/*
 * ButterKnife binding for UserCheckedDetailActivity. The constructor looks up
 * tv_user_checked_detail in the given view and assigns it to the target's field, failing if the
 * view is missing or of the wrong type. unbind clears the field and the target reference.
 */
package com.xm258.user.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class UserCheckedDetailActivity_ViewBinding implements Unbinder {
    private UserCheckedDetailActivity target;

    @UiThread
    public UserCheckedDetailActivity_ViewBinding(UserCheckedDetailActivity target) {
        // Without an explicit source view, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCheckedDetailActivity_ViewBinding(UserCheckedDetailActivity target, View source) {
        this.target = target;

        target.tvUserCheckedDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_checked_detail, "field 'tvUserCheckedDetail'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCheckedDetailActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvUserCheckedDetail = null;
    }
}
