/*
 * Binds the cloud disk list fragment's views and click handlers from an inflated layout onto that
 * fragment's fields, and undoes it. The constructor looks up eight views by id and stores them in
 * the fragment. Clicks on the download, resend, move and delete views are routed to the fragment's
 * single onClick. Those four views are also kept here, so that unbind, which may run only once,
 * can detach their listeners.
 */
package com.xm258.workspace.clouddisk.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class CloudDiskListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as already
   * released.
   */
  private CloudDiskListFragment target;

  /**
   * Same view as target.tvDownload, held here so unbind can still detach its listener after the
   * fragment's field is nulled.
   */
  private View tvDownloadView;

  private View tvResendView;

  private View tvMoveView;

  private View tvDeleteView;

  @UiThread
  public CloudDiskListFragment_ViewBinding(final CloudDiskListFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.llClouddiskController = Utils.findRequiredViewAsType(source, R.id.ll_clouddisk_controller, "field 'llClouddiskController'", LinearLayout.class);
    // Fetched as a plain View because the same object both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // All four buttons call the same target.onClick, which must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.onClick(p_view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.onClick(p_view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'tvMove' and method 'onClick'");
    target.tvMove = Utils.castView(view, R.id.tv_move, "field 'tvMove'", TextView.class);
    tvMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.onClick(p_view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.onClick(p_view);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", OverScrollLayout.class);
    target.rlClouddiskFragment = Utils.findRequiredViewAsType(source, R.id.rl_clouddisk_fragment, "field 'rlClouddiskFragment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDiskListFragment target = this.target;
    // Reading and then nulling target first makes a second unbind call throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.llClouddiskController = null;
    target.tvDownload = null;
    target.tvResend = null;
    target.tvMove = null;
    target.tvDelete = null;
    target.swipeLayout = null;
    target.rlClouddiskFragment = null;

    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    tvMoveView.setOnClickListener(null);
    tvMoveView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
