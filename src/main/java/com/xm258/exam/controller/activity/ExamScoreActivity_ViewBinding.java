/*
 * Connects ExamScoreActivity's bound view fields to views found under a given root and later
 * clears them. The constructor looks up each id under source, checks its type and assigns the
 * matching field. unbind nulls the same fields and may run only once.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class ExamScoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the binding as spent.
   */
  private ExamScoreActivity target;

  @UiThread
  public ExamScoreActivity_ViewBinding(ExamScoreActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is absent or the view has a
    // different type, and the quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    target.examStateImage = Utils.findRequiredViewAsType(source, R.id.exam_state_image, "field 'examStateImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.examUserCount = Utils.findRequiredViewAsType(source, R.id.exam_user_count, "field 'examUserCount'", TextView.class);
    target.examUserTotal = Utils.findRequiredViewAsType(source, R.id.exam_user_total, "field 'examUserTotal'", TextView.class);
    target.examAverage = Utils.findRequiredViewAsType(source, R.id.exam_average, "field 'examAverage'", TextView.class);
    // empty is declared as a plain View, so only its presence is checked, with no type cast.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrameLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.contain = Utils.findRequiredViewAsType(source, R.id.contain, "field 'contain'", LinearLayout.class);
    target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamScoreActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no references to these views
    // after unbinding.
    target.title = null;
    target.times = null;
    target.time = null;
    target.rule = null;
    target.score = null;
    target.range = null;
    target.examStateImage = null;
    target.recyclerView = null;
    target.overScrollLayout = null;
    target.examUserCount = null;
    target.examUserTotal = null;
    target.examAverage = null;
    target.empty = null;
    target.head = null;
    target.framelayout = null;
    target.contain = null;
    target.user_info = null;
  }
}
