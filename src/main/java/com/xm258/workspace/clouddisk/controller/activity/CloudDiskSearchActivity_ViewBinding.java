/*
 * Finds the search activity's search field, cancel text, tab strip and view pager in the given
 * source view and stores them in the activity's fields. It also routes taps on the cancel text to
 * the activity's onClick(). unbind() reverses all of this and can run only once per binding.
 */
package com.xm258.workspace.clouddisk.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;
import com.xm258.view.SearchEditText;

public class CloudDiskSearchActivity_ViewBinding implements Unbinder {
  private CloudDiskSearchActivity target;

  private View cancelView;

  @UiThread
  public CloudDiskSearchActivity_ViewBinding(final CloudDiskSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.cloudDiskSearch = Utils.findRequiredViewAsType(source, R.id.cloud_disk_search, "field 'cloudDiskSearch'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_disk_search_cancel, "field 'tvCloudDiskSearchCancel' and method 'onClick'");
    target.tvCloudDiskSearchCancel = Utils.castView(view, R.id.tv_cloud_disk_search_cancel, "field 'tvCloudDiskSearchCancel'", TextView.class);
    // Kept so unbind() can still detach the listener after the target reference has been cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDiskSearchActivity target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloudDiskSearch = null;
    target.tvCloudDiskSearchCancel = null;
    target.viewpagertab = null;
    target.viewpager = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
