/*
 * Connects ExamUserDetailActivity's bound view fields to views found under a given root and later
 * clears them. The constructor looks up each id under source, checks its type and assigns it;
 * unbind nulls the same fields and may run only once.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class ExamUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null.
   */
  private ExamUserDetailActivity target;

  @UiThread
  public ExamUserDetailActivity_ViewBinding(ExamUserDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is absent or the view has a
    // different type, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.examStateImage = Utils.findRequiredViewAsType(source, R.id.exam_state_image, "field 'examStateImage'", ImageView.class);
    // Here empty is cast to LinearLayout, matching its declared field type.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    // begin_exam is declared as a plain View, so only its presence is checked.
    target.begin_exam = Utils.findRequiredView(source, R.id.begin_exam, "field 'begin_exam'");
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrameLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.contain1 = Utils.findRequiredViewAsType(source, R.id.contain1, "field 'contain1'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.contain = Utils.findRequiredViewAsType(source, R.id.contain, "field 'contain'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamUserDetailActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no references to these views
    // after unbinding.
    target.title = null;
    target.times = null;
    target.time = null;
    target.score = null;
    target.record = null;
    target.recyclerView = null;
    target.overScrollLayout = null;
    target.examStateImage = null;
    target.empty = null;
    target.begin_exam = null;
    target.head = null;
    target.framelayout = null;
    target.contain1 = null;
    target.bottomLayout = null;
    target.contain = null;
  }
}
