/*
 * Connects DRPInventoryDetailActivity's view fields to the views in the given source by id,
 * casting each one to the field's type. unbind releases them again.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class DRPInventoryDetailActivity_ViewBinding implements Unbinder {
    private DRPInventoryDetailActivity target;

    @UiThread
    public DRPInventoryDetailActivity_ViewBinding(DRPInventoryDetailActivity target, View source) {
        this.target = target;
        target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
        target.product_count = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'product_count'", TextView.class);
        target.categorys = Utils.findRequiredViewAsType(source, R.id.categorys, "field 'categorys'", TextView.class);
        target.icon_count = Utils.findRequiredViewAsType(source, R.id.icon_count, "field 'icon_count'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        // These two fields are plain View, so the lookup does not cast them.
        target.empty_view = Utils.findRequiredView(source, R.id.emptyView, "field 'empty_view'");
        target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DRPInventoryDetailActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind call throw instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.overScrollLayout = null;
        target.recyclerView = null;
        target.product_name = null;
        target.product_count = null;
        target.categorys = null;
        target.icon_count = null;
        target.icon = null;
        target.empty_view = null;
        target.head = null;
    }
}
