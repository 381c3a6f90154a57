/*
 * Connects the three @BindView fields of AttendanceOutWorkFragment to views in its inflated layout
 * and clears them again. The constructor looks up each id with a type check and fails if a view is
 * missing. unbind nulls the fields once, and a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.xm258.workspace.attendance.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;

public class AttendanceOutWorkFragment_ViewBinding implements Unbinder {
  private AttendanceOutWorkFragment target;

  @UiThread
  public AttendanceOutWorkFragment_ViewBinding(AttendanceOutWorkFragment target, View source) {
    this.target = target;

    target.circleImageHead = Utils.findRequiredViewAsType(source, R.id.circle_image_head, "field 'circleImageHead'", UserIconImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOutWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageHead = null;
    target.tvUsername = null;
    target.tvDate = null;
  }
}
