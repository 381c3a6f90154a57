/*
 * Connects TagListEditActivity's swipe-menu list field to the sr_tag view in its layout, failing
 * at bind time if that view is missing or has another type. unbind clears the field and can run
 * only once.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.swipemenu.SwipeMenuRecyclerView;

public class TagListEditActivity_ViewBinding implements Unbinder{

    private TagListEditActivity target;

    @UiThread
    public TagListEditActivity_ViewBinding(TagListEditActivity target, View source) {
        this.target = target;

        target.srTag = Utils.findRequiredViewAsType(source, R.id.sr_tag, "field 'srTag'", SwipeMenuRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TagListEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.srTag = null;

    }
}
