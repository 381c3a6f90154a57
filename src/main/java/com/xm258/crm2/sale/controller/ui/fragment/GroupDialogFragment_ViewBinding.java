/*
 * Assigns GroupDialogFragment's title, input and two button fields from the dialog view and routes
 * both button clicks to onViewClicked. unbind nulls the fields and detaches the listeners. Every
 * lookup is required, so a layout missing any of the four ids fails when the binding is created.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class GroupDialogFragment_ViewBinding implements Unbinder {
    private GroupDialogFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View cancelButtonView;
    private View confirmButtonView;

    @UiThread
    public GroupDialogFragment_ViewBinding(final GroupDialogFragment target, View source) {
        this.target = target;

        View view;
        // The title and input are bound as fields only, with no click handling.
        target.tvGroupDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog_title, "field 'tvGroupDialogTitle'", TextView.class);
        target.etGroupDialogContent = Utils.findRequiredViewAsType(source, R.id.et_group_dialog_content, "field 'etGroupDialogContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_group_dialog_cancel, "field 'btGroupDialogCancel' and method 'onViewClicked'");
        target.btGroupDialogCancel = Utils.castView(view, R.id.bt_group_dialog_cancel, "field 'btGroupDialogCancel'", Button.class);
        cancelButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap cannot deliver confirm
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_group_dialog_confirm, "field 'btGroupDialogConfirm' and method 'onViewClicked'");
        target.btGroupDialogConfirm = Utils.castView(view, R.id.bt_group_dialog_confirm, "field 'btGroupDialogConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDialogFragment target = this.target;
        // A second unbind call throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call is caught by the check above.
        this.target = null;

        target.tvGroupDialogTitle = null;
        target.etGroupDialogContent = null;
        target.btGroupDialogCancel = null;
        target.btGroupDialogConfirm = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
