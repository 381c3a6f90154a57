/*
 * Binds InputPasswordFragment's password field and reminder layout by id, and routes taps on the
 * confirm button to onClickConfirm. The button is kept in confirmView so unbind can detach its
 * listener. unbind clears the bound fields and throws if it is called a second time.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class InputPasswordFragment_ViewBinding implements Unbinder {
    private InputPasswordFragment target;

    private View confirmView;

    @UiThread
    public InputPasswordFragment_ViewBinding(final InputPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_hr_pwd, "field 'editInput'", EditText.class);
        target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_hr_pwd_icon, "field 'rlRemind'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_hr_confirm, "method 'onClickConfirm'");
        confirmView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap triggers one confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editInput = null;
        target.rlRemind = null;

        // Removing the listener means the button no longer holds a reference to the fragment once
        // unbound.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
