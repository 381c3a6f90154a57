/*
 * Assigns TrackGeneralActivity's header views (name, department, date text, date-picker row and
 * avatar) from the root by id. The lookup fails if an id is missing or the view is of another
 * type. unbind nulls these five fields and can run only once; subclass bindings call it after
 * clearing their own fields.
 */
package com.xm258.workspace.track.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;

public class TrackGeneralActivity_ViewBinding implements Unbinder {
  private TrackGeneralActivity target;

  @UiThread
  public TrackGeneralActivity_ViewBinding(TrackGeneralActivity target, View source) {
    this.target = target;

    target.usernameTxt = Utils.findRequiredViewAsType(source, R.id.username_txt, "field 'usernameTxt'", TextView.class);
    target.userDepartTxt = Utils.findRequiredViewAsType(source, R.id.user_depart_txt, "field 'userDepartTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.date_txt, "field 'dateTxt'", TextView.class);
    target.dateSelectLayout = Utils.findRequiredViewAsType(source, R.id.date_select_layout, "field 'dateSelectLayout'", RelativeLayout.class);
    target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", UserIconImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackGeneralActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTxt = null;
    target.userDepartTxt = null;
    target.dateTxt = null;
    target.dateSelectLayout = null;
    target.userHeadLayout = null;
  }
}
