/*
 * Binds the tab grid and WebView of CardMainActivity by id and clears them again. The constructor
 * looks both views up under the given root and fails if either is missing or of the wrong type.
 * unbind nulls the fields and may run only once, because the activity reference is cleared first
 * and a second call throws.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.TabGridView;

public class CardMainActivity_ViewBinding implements Unbinder {
    private CardMainActivity activity;

    @UiThread
    public CardMainActivity_ViewBinding(CardMainActivity activity, View source) {
        this.activity = activity;

        activity.cardTabGrid = Utils.findRequiredViewAsType(source, R.id.card_tab_grid, "field 'cardTabGrid'", TabGridView.class);
        activity.cardWebView = Utils.findRequiredViewAsType(source, R.id.card_webView, "field 'cardWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardMainActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.cardTabGrid = null;
        target.cardWebView = null;
    }
}
