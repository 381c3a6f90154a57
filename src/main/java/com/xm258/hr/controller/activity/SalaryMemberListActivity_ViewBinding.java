/*
 * Binds SalaryMemberListActivity's views and its three bulk-action buttons to a layout root. The
 * constructor looks up each view by id, stores it in the activity's package-private fields and
 * attaches click listeners that call onAllRemind, onAllResend and onAllRevoke; unbind undoes all
 * of it.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;

public class SalaryMemberListActivity_ViewBinding implements Unbinder {
  private SalaryMemberListActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's button fields are cleared.
   */
  private View remindView;
  private View resendView;
  private View revokeView;

  @UiThread
  public SalaryMemberListActivity_ViewBinding(final SalaryMemberListActivity target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.lyFoot = Utils.findRequiredViewAsType(source, R.id.ly_bottom_salary_bill, "field 'lyFoot'", LinearLayout.class);
    View view;
    // findRequiredView fails when the id is missing from the layout, with the description string
    // naming the field and method in that error; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_all_remind, "field 'allRemind' and method 'onAllRemind'");
    target.allRemind = Utils.castView(view, R.id.btn_all_remind, "field 'allRemind'", Button.class);
    remindView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_resend, "field 'allReSend' and method 'onAllResend'");
    target.allReSend = Utils.castView(view, R.id.btn_all_resend, "field 'allReSend'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_revoke, "field 'allRevoke' and method 'onAllRevoke'");
    target.allRevoke = Utils.castView(view, R.id.btn_all_revoke, "field 'allRevoke'", Button.class);
    revokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllRevoke();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryMemberListActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
    target.lyFoot = null;
    target.allRemind = null;
    target.allReSend = null;
    target.allRevoke = null;

    remindView.setOnClickListener(null);
    remindView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    revokeView.setOnClickListener(null);
    revokeView = null;
  }
}
