/*
 * Binds the views of a CusBizOrderSelectActivity layout to that activity's fields and wires their
 * clicks, in ButterKnife's generated-binding form. The constructor looks up each required view in
 * the source view, casts it, and stores it on the target. It keeps the three clickable views in
 * fields so that unbind can detach their listeners later. unbind nulls every bound field and
 * listener, and it works only once, because a second call throws.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class CusBizOrderSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value marks the bindings as already cleared.
   */
  private CusBizOrderSelectActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View titleClickView;

  private View title2ClickView;

  private View footClickView;

  @UiThread
  public CusBizOrderSelectActivity_ViewBinding(final CusBizOrderSelectActivity target,
                                               View source) {
    this.target = target;


    // findRequiredViewAsType throws if the id is absent from the source or the view has another
    // type. The quoted description is used in that error message.
    target.bcoTvTitle = Utils.findRequiredViewAsType(source,
        R.id.bco_tv_title, "field 'bcoTvTitle'", TextView.class);
    target.bcoTvTitleLine = Utils.findRequiredView(source,
        R.id.bco_tv_title_line, "field 'bcoTvTitleLine'");
    // Looked up once and used for both the field and the click listener, so the description names
    // both.
    View titleClickView = Utils.findRequiredView(source,
        R.id.bco_layout_title, "field 'bcoLayoutTitle' and method 'onViewClicked'");
    target.bcoLayoutTitle = Utils.castView(titleClickView, R.id.bco_layout_title, "field 'bcoLayoutTitle'", RelativeLayout.class);
    this.titleClickView = titleClickView;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the handler
    // once.
    titleClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both title layouts call the same onViewClicked(View), so the activity must tell them
        // apart by the clicked view.
        target.onViewClicked(clicked);
      }
    });
    target.bcoTvTitle2 = Utils.findRequiredViewAsType(source,
        R.id.bco_tv_title2, "field 'bcoTvTitle2'", TextView.class);
    target.bcoTvTitleLine2 = Utils.findRequiredView(source,
        R.id.bco_tv_title_line2, "field 'bcoTvTitleLine2'");
    View title2ClickView = Utils.findRequiredView(source,
        R.id.bco_layout_title2, "field 'bcoLayoutTitle2' and method 'onViewClicked'");
    target.bcoLayoutTitle2 = Utils.castView(title2ClickView, R.id.bco_layout_title2, "field 'bcoLayoutTitle2'", RelativeLayout.class);
    this.title2ClickView = title2ClickView;
    title2ClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bcoLayoutPageTitle = Utils.findRequiredViewAsType(source,
        R.id.bco_layout_page_title, "field 'bcoLayoutPageTitle'", LinearLayout.class);
    target.bcoVp = Utils.findRequiredViewAsType(source,
        R.id.bco_vp, "field 'bcoVp'", ViewPager.class);
    View footClickView = Utils.findRequiredView(source, R.id.cbo_layout_foot, "field 'cboLayoutFoot' and method 'onViewClicked'");
    target.cboLayoutFoot = Utils.castView(footClickView, R.id.cbo_layout_foot, "field 'cboLayoutFoot'", TextView.class);
    this.footClickView = footClickView;
    footClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the title layouts, the footer calls the no-argument onViewClicked overload.
        target.onViewClicked();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    CusBizOrderSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the guard above.
    this.target = null;


    target.bcoTvTitle = null;
    target.bcoTvTitleLine = null;
    target.bcoLayoutTitle = null;
    target.bcoTvTitle2 = null;
    target.bcoTvTitleLine2 = null;
    target.bcoLayoutTitle2 = null;
    target.bcoLayoutPageTitle = null;
    target.bcoVp = null;
    target.cboLayoutFoot = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    title2ClickView.setOnClickListener(null);
    title2ClickView = null;
    footClickView.setOnClickListener(null);
    footClickView = null;
  }
}
