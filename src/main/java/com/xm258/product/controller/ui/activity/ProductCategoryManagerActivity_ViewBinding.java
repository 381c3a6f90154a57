/*
 * Binds the activity's recyclerView to the view with id recycler when constructed, and sets it
 * back to null on unbind. unbind may run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.xm258.product.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

/**
 * 功能描述：ProductCategoryManagerActivity_ViewBinding
 */
public class ProductCategoryManagerActivity_ViewBinding implements Unbinder {
    private ProductCategoryManagerActivity target;

    @UiThread
    public ProductCategoryManagerActivity_ViewBinding(ProductCategoryManagerActivity target, View source) {
        this.target = target;
        // Fails when the layout has no view with this id or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCategoryManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
