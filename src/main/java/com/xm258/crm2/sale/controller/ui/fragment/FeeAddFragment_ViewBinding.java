/*
 * Assigns FeeAddFragment's three view fields from the given root view and routes clicks on the two
 * footer texts to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class FeeAddFragment_ViewBinding implements Unbinder {
    private FeeAddFragment target;

    /**
     * Kept only so unbind can detach their click listeners after the fragment's fields are nulled.
     */
    private View textLeftView;
    private View textRightView;

    @UiThread
    public FeeAddFragment_ViewBinding(final FeeAddFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing, and the quoted description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.text_left, "field 'textLeft' and method 'onViewClicked'");
        target.textLeft = Utils.castView(view, R.id.text_left, "field 'textLeft'", TextView.class);
        textLeftView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
        target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
        textRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // lly_footer is bound as a field only, with no click handling.
        target.llyFooter = Utils.findRequiredViewAsType(source, R.id.lly_footer, "field 'llyFooter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeeAddFragment target = this.target;
        // A second unbind call throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.textLeft = null;
        target.textRight = null;
        target.llyFooter = null;

        textLeftView.setOnClickListener(null);
        textLeftView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
    }
}
