/*
 * Looks up each bound view of CardMyProductMainActivity by id and assigns it to the matching
 * field, failing with an error that names the field if a view is missing or of the wrong type. The
 * add-product layout also gets a debounced click listener that calls onViewClicked. unbind
 * reverses this: it nulls every field and detaches the listener, and it may run only once.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class CardMyProductMainActivity_ViewBinding implements Unbinder {
  private CardMyProductMainActivity target;

  private View addProjectView;

  @UiThread
  public CardMyProductMainActivity_ViewBinding(CardMyProductMainActivity target, View source) {
    this.target = target;

    View view;
    target.topPhotoPage = Utils.findRequiredViewAsType(source, R.id.top_photo_page, "field 'topPhotoPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.lly_add_project, "field 'ivAddProject' and method 'onViewClicked'");
    target.ivAddProject = Utils.castView(view, R.id.lly_add_project, "field 'ivAddProject'", LinearLayout.class);
    // Kept so unbind can remove the click listener from this exact view.
    addProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", RecyclerView.class);
    target.lineLayoutDot = Utils.findRequiredViewAsType(source, R.id.lineLayout_dot, "field 'lineLayoutDot'", LinearLayout.class);
    target.flyHead = Utils.findRequiredViewAsType(source, R.id.fly_head, "field 'flyHead'", FrameLayout.class);
    target.ivDefaultBanner = Utils.findRequiredViewAsType(source, R.id.iv_default_banner, "field 'ivDefaultBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMyProductMainActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topPhotoPage = null;
    target.ivAddProject = null;
    target.rlProduct = null;
    target.lineLayoutDot = null;
    target.flyHead = null;
    target.ivDefaultBanner = null;

    addProjectView.setOnClickListener(null);
    addProjectView = null;
  }
}
