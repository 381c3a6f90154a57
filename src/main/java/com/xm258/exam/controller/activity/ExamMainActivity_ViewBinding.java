/*
 * Connects ExamMainActivity's two count labels, two entry layouts and divider to views in a layout
 * root, and clears them on unbind. Each lookup is required and checked against the field's type,
 * except the divider, which is a plain View.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ExamMainActivity_ViewBinding implements Unbinder {
  private ExamMainActivity target;

  @UiThread
  public ExamMainActivity_ViewBinding(ExamMainActivity target, View source) {
    this.target = target;

    target.myExamCount = Utils.findRequiredViewAsType(source, R.id.my_exam_count, "field 'myExamCount'", TextView.class);
    target.beginExamCount = Utils.findRequiredViewAsType(source, R.id.begin_exam_count, "field 'beginExamCount'", TextView.class);
    target.myExamLayout = Utils.findRequiredViewAsType(source, R.id.my_exam_layout, "field 'myExamLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.beginExamLayout = Utils.findRequiredViewAsType(source, R.id.begin_exam_layout, "field 'beginExamLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMainActivity target = this.target;
    // A second unbind throws. target is cleared first so the fields are reset exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myExamCount = null;
    target.beginExamCount = null;
    target.myExamLayout = null;
    target.line = null;
    target.beginExamLayout = null;
  }
}
