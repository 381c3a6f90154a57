/*
 * Wires AccountDialogFragment to its inflated view. The constructor looks up the message TextView
 * and the confirm view; both are required, so a missing id makes it fail. It then attaches a click
 * listener to the confirm view that forwards to tv_account_confirm(). unbind() clears the target,
 * the field and the listener, and throws if called a second time.
 */
package com.xm258.application.compat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class AccountDialogFragment_ViewBinding implements Unbinder {
  private AccountDialogFragment target;

  /**
   * Kept so unbind() can remove the listener it attached to this view.
   */
  private View confirmView;

  @UiThread
  public AccountDialogFragment_ViewBinding(final AccountDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_account_message = Utils.findRequiredViewAsType(source, R.id.tv_account_message, "field 'tv_account_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_confirm, "method 'tv_account_confirm'");
    confirmView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
    // LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_account_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account_message = null;

    // Removing the listener drops its captured reference to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
