/*
 * Sets the activity's webView field from the view with that id in source, failing if it is missing
 * or is not a WebView, and nulls the field again on unbind. unbind nulls its target first, so a
 * second call throws.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ExamingWebActivity_ViewBinding implements Unbinder {
    private ExamingWebActivity target;

    @UiThread
    public ExamingWebActivity_ViewBinding(ExamingWebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamingWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
