/*
 * Connects an ActiveListActivity to its layout: the constructor looks up the delete label into the
 * activity's field and puts debounced click listeners on the toolbar title view and on the delete
 * layout, which call toolbar_title and onViewClicked. unbind undoes this and may run only once.
 * The two clicked views are kept only so their listeners can be cleared at unbind.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class ActiveListActivity_ViewBinding implements Unbinder {
    private ActiveListActivity activity;
    private View toolbarTitleView;
    private View activeDeleteLayout;

    @UiThread
    public ActiveListActivity_ViewBinding(final ActiveListActivity activity, View source) {
        this.activity = activity;

        View view;
        // Butter Knife's findRequired lookups throw if the id is absent from source, so the layout
        // must contain all three views.
        activity.tvActiveDelete = Utils.findRequiredViewAsType(source, R.id.tv_active_delete, "field 'tvActiveDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'toolbar_title'");
        toolbarTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.toolbar_title();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_active_delete, "method 'onViewClicked'");
        activeDeleteLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked();
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        ActiveListActivity target = activity;
        // Clearing activity first makes a second unbind call throw here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.tvActiveDelete = null;

        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
        activeDeleteLayout.setOnClickListener(null);
        activeDeleteLayout = null;
    }
}
