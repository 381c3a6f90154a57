/*
 * Connects the four views of UserSalaryDetailActivity to its fields by id, failing if any view is
 * missing or of the wrong type. unbind clears the fields, and calling it a second time throws.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class UserSalaryDetailActivity_ViewBinding implements Unbinder {
  private UserSalaryDetailActivity target;

  @UiThread
  public UserSalaryDetailActivity_ViewBinding(UserSalaryDetailActivity target, View source) {
    this.target = target;

    // Each lookup searches the given source view, and the quoted text names the field in the error
    // message when the lookup fails.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_wages_container, "field 'flContainer'", FrameLayout.class);
    target.lyRevoked = Utils.findRequiredViewAsType(source, R.id.revoke_view, "field 'lyRevoked'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'ivIcon'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSalaryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.flContainer = null;
    target.lyRevoked = null;
    target.ivIcon = null;
    target.tvMsg = null;
  }
}
