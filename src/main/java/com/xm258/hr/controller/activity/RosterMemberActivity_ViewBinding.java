/*
 * Connects RosterMemberActivity's view fields to the views in its layout and routes the four
 * footer button clicks to the activity's handler methods. The constructor looks up each view by
 * id, stores it in the target field and keeps its own reference to each clickable view. unbind
 * later clears both the activity's fields and the click listeners.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class RosterMemberActivity_ViewBinding implements Unbinder {
  private RosterMemberActivity target;

  private View viewBtnInvite;

  private View viewBtnLeave;

  private View viewBtnReplenish;

  private View viewBtnResume;

  /**
   * Each lookup fails if its id is missing from the source view or has the wrong type, and the
   * description string names the field in that error. The click listeners are
   * DebouncingOnClickListener instances, so a burst of rapid taps runs the handler once instead of
   * once per tap.
   */
  @UiThread
  public RosterMemberActivity_ViewBinding(final RosterMemberActivity target, View source) {
    this.target = target;

    View view;
    target.lyFooter = Utils.findRequiredViewAsType(source, R.id.ly_footer, "field 'lyFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onBtnInviteClick'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
    viewBtnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave, "field 'btnLeave' and method 'onBtnLeaveClick'");
    target.btnLeave = Utils.castView(view, R.id.btn_leave, "field 'btnLeave'", Button.class);
    viewBtnLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLeaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replenish, "field 'btnReplenish' and method 'onBtnReplenishClick'");
    target.btnReplenish = Utils.castView(view, R.id.btn_replenish, "field 'btnReplenish'", Button.class);
    viewBtnReplenish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnReplenishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resume, "field 'btnResume' and method 'onBtnResumeClick'");
    target.btnResume = Utils.castView(view, R.id.btn_resume, "field 'btnResume'", Button.class);
    viewBtnResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnResumeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RosterMemberActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyFooter = null;
    target.btnInvite = null;
    target.btnLeave = null;
    target.btnReplenish = null;
    target.btnResume = null;

    // The listeners are removed from the stored views, which drops their references to the
    // activity after its fields have been nulled above.
    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
    viewBtnLeave.setOnClickListener(null);
    viewBtnLeave = null;
    viewBtnReplenish.setOnClickListener(null);
    viewBtnReplenish = null;
    viewBtnResume.setOnClickListener(null);
    viewBtnResume = null;
  }
}
