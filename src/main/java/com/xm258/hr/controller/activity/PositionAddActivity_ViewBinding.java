/*
 * Fills every view field of PositionAddActivity from the source view. Clicks on the five wizard
 * buttons (footer 1, both back buttons, next and publish) all go to the activity's single
 * onViewClicked, which tells them apart by view id. Each clickable view is also kept here so
 * unbind can remove its listener. unbind then nulls the activity's fields and may run only once.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class PositionAddActivity_ViewBinding implements Unbinder {
  private PositionAddActivity target;

  /**
   * Each of these five fields holds one clickable view; unbind removes its listener and then
   * clears the field.
   */
  private View llyFooter1View;

  private View clickBeforeView;

  private View clickAfterView;

  private View clickBefore2View;

  private View tvPublishView;

  @UiThread
  public PositionAddActivity_ViewBinding(final PositionAddActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view is not of the given class,
    // findRequiredViewAsType throws, and the quoted text names the field in that error.
    target.lly1 = Utils.findRequiredViewAsType(source, R.id.lly_1, "field 'lly1'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // The connector lines are only used as plain Views, so no cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.lly2 = Utils.findRequiredViewAsType(source, R.id.lly_2, "field 'lly2'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.lly3 = Utils.findRequiredViewAsType(source, R.id.lly_3, "field 'lly3'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", RelativeLayout.class);
    target.stepTips = Utils.findRequiredViewAsType(source, R.id.step_tips, "field 'stepTips'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Each clickable view is looked up once, cast into the activity field and stored here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.lly_footer_1, "field 'llyFooter1' and method 'onViewClicked'");
    target.llyFooter1 = Utils.castView(view, R.id.lly_footer_1, "field 'llyFooter1'", LinearLayout.class);
    llyFooter1View = view;
    // The clicked view itself is passed on so onViewClicked can switch on its id. Debouncing drops
    // a second click that arrives right after the first, so a double tap cannot advance two steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_before, "field 'btnBefore' and method 'onViewClicked'");
    target.btnBefore = Utils.castView(view, R.id.click_before, "field 'btnBefore'", TextView.class);
    clickBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_after, "field 'btnAfter' and method 'onViewClicked'");
    target.btnAfter = Utils.castView(view, R.id.click_after, "field 'btnAfter'", TextView.class);
    clickAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llyFooter2 = Utils.findRequiredViewAsType(source, R.id.lly_footer_2, "field 'llyFooter2'", LinearLayout.class);
    target.llyFooter3 = Utils.findRequiredViewAsType(source, R.id.lly_footer_3, "field 'llyFooter3'", LinearLayout.class);
    target.viewFoot = Utils.findRequiredViewAsType(source, R.id.view_foot, "field 'viewFoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.click_before_2, "field 'clickBefore2' and method 'onViewClicked'");
    target.clickBefore2 = Utils.castView(view, R.id.click_before_2, "field 'clickBefore2'", TextView.class);
    clickBefore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionAddActivity target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly1 = null;
    target.iv1 = null;
    target.tv1 = null;
    target.line1 = null;
    target.lly2 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.line2 = null;
    target.lly3 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.stepView = null;
    target.stepTips = null;
    target.flContainer = null;
    target.llyFooter1 = null;
    target.btnBefore = null;
    target.btnAfter = null;
    target.llyFooter2 = null;
    target.llyFooter3 = null;
    target.viewFoot = null;
    target.clickBefore2 = null;
    target.tvPublish = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // listeners that point back to the activity.
    llyFooter1View.setOnClickListener(null);
    llyFooter1View = null;
    clickBeforeView.setOnClickListener(null);
    clickBeforeView = null;
    clickAfterView.setOnClickListener(null);
    clickAfterView = null;
    clickBefore2View.setOnClickListener(null);
    clickBefore2View = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
