/*
 * Connects TagCreateActivity's title field and color list to the views with those ids in its
 * layout, failing at bind time if either is missing or has another type. unbind clears both fields
 * and throws if called a second time.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

public class TagCreateActivity_ViewBinding implements Unbinder {

    private TagCreateActivity target;

    @UiThread
    public TagCreateActivity_ViewBinding(TagCreateActivity target, View source) {
        this.target = target;

        target.etTagTitle = Utils.findRequiredViewAsType(source, R.id.et_tag_title, "field 'etTagTitle'", SearchEditText.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TagCreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.etTagTitle = null;
        target.rvTag = null;

    }
}
