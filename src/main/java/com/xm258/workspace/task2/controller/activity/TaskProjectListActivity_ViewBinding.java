/*
 * Binds TaskProjectListActivity's annotated fields to views inside a source view. Clicks on the
 * two footer items and the add button are routed to onViewClicked through debouncing listeners.
 * The constructor looks up every view as required, so a layout missing any of these ids fails at
 * bind time. It also keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears all target fields and the kept views, and can run only once.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class TaskProjectListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; its null value is what makes a second
   * unbind throw.
   */
  private TaskProjectListActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View footLeftView;

  private View footRightView;

  private View projectAddView;

  @UiThread
  public TaskProjectListActivity_ViewBinding(final TaskProjectListActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.ry_project_list_foot_left, "field 'ryProjectListFootLeft' and method 'onViewClicked'");
    target.ryProjectListFootLeft = Utils.castView(view, R.id.ry_project_list_foot_left, "field 'ryProjectListFootLeft'", RelativeLayout.class);
    footLeftView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding the view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_project_list_foot_right, "field 'ryProjectListFootRight' and method 'onViewClicked'");
    target.ryProjectListFootRight = Utils.castView(view, R.id.ry_project_list_foot_right, "field 'ryProjectListFootRight'", RelativeLayout.class);
    footRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project_add, "field 'ivProjectAdd' and method 'onViewClicked'");
    target.ivProjectAdd = Utils.castView(view, R.id.iv_project_add, "field 'ivProjectAdd'", ImageView.class);
    projectAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in a single call, and no reference to
    // them is kept.
    target.llProjectListFoot = Utils.findRequiredViewAsType(source, R.id.ll_project_list_foot, "field 'llProjectListFoot'", RelativeLayout.class);
    target.ivFootLeft = Utils.findRequiredViewAsType(source, R.id.iv_foot_left, "field 'ivFootLeft'", ImageView.class);
    target.tvFootLeft = Utils.findRequiredViewAsType(source, R.id.tv_foot_left, "field 'tvFootLeft'", TextView.class);
    target.ivFootRight = Utils.findRequiredViewAsType(source, R.id.iv_foot_right, "field 'ivFootRight'", ImageView.class);
    target.tvFootRight = Utils.findRequiredViewAsType(source, R.id.tv_foot_right, "field 'tvFootRight'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProjectListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryProjectListFootLeft = null;
    target.ryProjectListFootRight = null;
    target.ivProjectAdd = null;
    target.llProjectListFoot = null;
    target.ivFootLeft = null;
    target.tvFootLeft = null;
    target.ivFootRight = null;
    target.tvFootRight = null;
    target.flContainer = null;

    // Removing the listeners drops the anonymous listeners that reference the activity, so the
    // views stop pointing at it.
    footLeftView.setOnClickListener(null);
    footLeftView = null;
    footRightView.setOnClickListener(null);
    footRightView = null;
    projectAddView.setOnClickListener(null);
    projectAddView = null;
  }
}
