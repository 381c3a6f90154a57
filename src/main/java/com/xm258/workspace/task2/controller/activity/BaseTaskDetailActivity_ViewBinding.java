/*
 * Binds the task detail activity's views. The constructor looks up each required view by id,
 * assigns it to the activity's field, and attaches a debounced click listener to the bottom
 * comment bar that calls the activity's handler. unbind reverses this by clearing every field and
 * the listener. It must run at most once, because a second call finds no target and throws.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;
import com.xm258.view.EmptyView;

public class BaseTaskDetailActivity_ViewBinding implements Unbinder {
  private BaseTaskDetailActivity target;

  private View commentBottomView;

  @UiThread
  public BaseTaskDetailActivity_ViewBinding(final BaseTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and names the field in the error.
    target.llyHead = Utils.findRequiredViewAsType(source, R.id.ll_form_layout, "field 'llyHead'", LinearLayout.class);
    target.commentEmptyview = Utils.findRequiredViewAsType(source, R.id.comment_emptyview, "field 'commentEmptyview'", EmptyView.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CoordinatorLayout.class);
    // The comment bar is looked up once and used twice: it is cast into the activity's field and
    // kept locally for the listener.
    view = Utils.findRequiredView(source, R.id.tv_comment_bottom, "field 'tvCommentBottom' and method 'onViewClicked'");
    target.tvCommentBottom = Utils.castView(view, R.id.tv_comment_bottom, "field 'tvCommentBottom'", TextView.class);
    // Kept here so unbind can detach the listener even though the activity's field is cleared
    // first.
    commentBottomView = view;
    // The debouncing listener ignores a burst of repeated taps, so rapid tapping does not call the
    // handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.formProgress = Utils.findRequiredViewAsType(source, R.id.form_progress, "field 'formProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskDetailActivity target = this.target;
    // target is nulled first, so a repeat unbind throws here instead of quietly clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyHead = null;
    target.commentEmptyview = null;
    target.viewPagerTab = null;
    target.viewPager = null;
    target.scrollView = null;
    target.tvCommentBottom = null;
    target.formProgress = null;

    // Removing the listener drops its reference to the activity through the captured target.
    commentBottomView.setOnClickListener(null);
    commentBottomView = null;
  }
}
