/*
 * A binding class in ButterKnife's generated form for ApprovalAllTypeActivity. The constructor
 * finds the required web view in the source view and assigns it to the activity's field, and
 * unbind() clears both references.
 */
package com.xm258.workspace.oa.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ApprovalAllTypeActivity_ViewBinding implements Unbinder {

    private ApprovalAllTypeActivity target;

    @UiThread
    public ApprovalAllTypeActivity_ViewBinding(ApprovalAllTypeActivity target, View source) {

        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovalAllTypeActivity target = this.target;

        // A second unbind() call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.webView = null;
        }
    }
}
