/*
 * Connects each view field of ShenPi2Activity to its view in the inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type, failing if an id is missing or of the wrong class. unbind nulls every field and may run
 * only once.
 */
package com.xm258.workspace.oa.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class ShenPi2Activity_ViewBinding implements Unbinder {
  private ShenPi2Activity target;

  @UiThread
  public ShenPi2Activity_ViewBinding(ShenPi2Activity target, View source) {
    this.target = target;

    // Every lookup is required: an id absent from the source view, or a view of another class,
    // stops binding with an error naming the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.waitForApproval = Utils.findRequiredViewAsType(source, R.id.wait_for_approval, "field 'waitForApproval'", TextView.class);
    target.myApproval = Utils.findRequiredViewAsType(source, R.id.my_approval, "field 'myApproval'", TextView.class);
    target.copyToMe = Utils.findRequiredViewAsType(source, R.id.copy_to_me, "field 'copyToMe'", TextView.class);
    target.overscrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overscrollLayout'", OverScrollLayout.class);
    target.tvNeedApprvoalCount = Utils.findRequiredViewAsType(source, R.id.tv_need_apprvoal_count, "field 'tvNeedApprvoalCount'", TextView.class);
    target.tvMyApprvoalCount = Utils.findRequiredViewAsType(source, R.id.tv_my_apprvoal_count, "field 'tvMyApprvoalCount'", TextView.class);
    target.tvCopyApprvoalCount = Utils.findRequiredViewAsType(source, R.id.tv_copy_apprvoal_count, "field 'tvCopyApprvoalCount'", TextView.class);
    target.pbProcess = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pbProcess'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPi2Activity target = this.target;
    // A second unbind throws because target was already cleared; target is nulled before the
    // fields so the binding keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.waitForApproval = null;
    target.myApproval = null;
    target.copyToMe = null;
    target.overscrollLayout = null;
    target.tvNeedApprvoalCount = null;
    target.tvMyApprvoalCount = null;
    target.tvCopyApprvoalCount = null;
    target.pbProcess = null;
  }
}
