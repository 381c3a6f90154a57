/*
 * Connects TagCheckActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. It routes clicks
 * on the add and commit views to onViewClicked through a debouncing listener. unbind clears those
 * fields and listeners and can run only once.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class TagCheckActivity_ViewBinding implements Unbinder {
    private TagCheckActivity target;

    /**
     * These views are kept so unbind can remove the click listeners set on them.
     */
    private View tagAddView;
    private View tagCommitView;

    @UiThread
    public TagCheckActivity_ViewBinding(final TagCheckActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView throws an IllegalStateException naming the
        // field and method, so a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_tag_add, "field 'tvTagAdd' and method 'onViewClicked'");
        target.tvTagAdd = Utils.castView(view, R.id.tv_tag_add, "field 'tvTagAdd'", TextView.class);
        tagAddView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // double tap does not open two screens or finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
        target.tvTagCount = Utils.findRequiredViewAsType(source, R.id.tv_tag_count, "field 'tvTagCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tag_commit, "field 'tvTagCommit' and method 'onViewClicked'");
        target.tvTagCommit = Utils.castView(view, R.id.tv_tag_commit, "field 'tvTagCommit'", TextView.class);
        tagCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llTagCheck = Utils.findRequiredViewAsType(source, R.id.ll_tag_check, "field 'llTagCheck'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagCheckActivity target = this.target;
        // A second unbind is rejected: target is cleared just below, so any later call fails this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTagAdd = null;
        target.rvTag = null;
        target.tvTagCount = null;
        target.tvTagCommit = null;
        target.llTagCheck = null;

        tagAddView.setOnClickListener(null);
        tagAddView = null;
        tagCommitView.setOnClickListener(null);
        tagCommitView = null;

    }
}
