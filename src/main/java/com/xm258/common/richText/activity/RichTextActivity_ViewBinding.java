/*
 * Connects RichTextActivity to its layout: the constructor fills the ll_rich_text_tool_pool field
 * and makes clicks on iv_rich_style call the activity's iv_rich_style through a debouncing
 * listener. unbind clears the field and the click listener, and it may run only once per binding.
 */
package com.xm258.common.richText.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.common.richText.view.RichTextBottomPanel;

public class RichTextActivity_ViewBinding implements Unbinder {
    private RichTextActivity target;

    private View richStyleView;

    @UiThread
    public RichTextActivity_ViewBinding(final RichTextActivity target, View source) {
        this.target = target;

        View view;
        target.ll_rich_text_tool_pool = Utils.findRequiredViewAsType(source, R.id.ll_rich_text_tool_pool, "field 'll_rich_text_tool_pool'", RichTextBottomPanel.class);
        view = Utils.findRequiredView(source, R.id.iv_rich_style, "method 'iv_rich_style'");
        richStyleView = view;
        // A debouncing listener, so rapid repeated taps do not call iv_rich_style once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_rich_style();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RichTextActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_rich_text_tool_pool = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        richStyleView.setOnClickListener(null);
        richStyleView = null;
    }
}
