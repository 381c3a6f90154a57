/*
 * Connects the two views of WebViewWithTabBaseActivity to its fields and clears them again. The
 * constructor resolves each id from the source view, and unbind nulls the fields and the stored
 * target.
 */
package com.xm258.core.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;

public class WebViewWithTabBaseActivity_ViewBinding implements Unbinder {
    private WebViewWithTabBaseActivity target;

    @UiThread
    public WebViewWithTabBaseActivity_ViewBinding(WebViewWithTabBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewWithTabBaseActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding keeps no reference to the
        // activity afterwards.
        this.target = null;

        target.flContent = null;
        target.emptyView = null;
    }
}
